package com.talvetra.baseutil;

/**
 * CPU models (upper case) whose HEVC level is known without measuring. No list is shipped, so
 * every CPU is measured.
 */
public class CpuModelInfo {
    public static final String[] IsSupport720p = {};
    public static final String[] IsSupport540p = {};
    public static final String[] IsSupport360p = {};
    public static final String[] IsNoSupport = {};
}
