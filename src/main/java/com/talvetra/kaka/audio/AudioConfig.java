/*
 * Global, non-final statics: one change applies to every recorder in the process, and nothing here
 * checks the values' ranges.
 */
package com.talvetra.kaka.audio;

/**
 * Settings of the voice recorder's noise suppression: whether it runs (it needs the native
 * momo_ns denoiser), its mode and its policy level.
 */
public class AudioConfig {

    public static boolean OPEN_NOISE_OPUS = true;

    /** The denoiser's frame period in milliseconds. */
    public static int NOISE_MODE = 10;

    /** The denoiser's policy: 0 mild .. 3 very aggressive. */
    public static int NOISE_FLOAT = 2;
}
