/*
 * The field is not final, so it can be switched at run time.
 */
package com.talvetra.baseutil;

/**
 * Build switches of the media code: ENABLE_VERBOSE turns on per-frame logging.
 */
public class Pragma {
    public static boolean ENABLE_VERBOSE = false;
}
