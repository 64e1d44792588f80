/*
 * Holds integer status codes for a PCM decode and playback lifecycle: 10–12 for decode steps,
 * 14–20 for playback states, 25–29 for decode and file errors, and 30–32 for pusher errors. No
 * constant uses 13 or 21–24, so callers should match the named constants rather than ranges.
 */
package com.dorviria.piplinemomoext.input.audio;

public class KtvPlayerStatusCode {
    public static final int PCM_DECODE_GET_DURATION = 10;
    public static final int PCM_DECODE_START = 11;
    public static final int PCM_DECODE_FINISH = 12;
    public static final int PCM_PLAY_PREPARED = 14;
    public static final int PCM_PLAY_START = 15;
    public static final int PCM_PLAY_PAUSE = 16;
    public static final int PCM_PLAY_RESUME = 17;
    public static final int PCM_PLAY_STOP = 18;
    public static final int PCM_PLAY_FINISH = 19;
    public static final int PCM_PLAY_EXIT = 20;
    public static final int PCM_DECODE_ERROR = 25;
    public static final int PCM_FILE_NOT_EXISTS = 26;
    public static final int PCM_FILE_LENGTH_ZERO = 27;
    public static final int PCM_FILE_READ_ERROR = 28;
    public static final int PCM_PLAY_THREAD_NULL = 29;
    /**
     * The three pusher error codes differ only in which push provider failed.
     */
    public static final int MOMO_PUSHER_EROOR = 30;
    public static final int AGORA_PUSHER_EROOR = 31;
    public static final int WEILA_PUSHER_EROOR = 32;
}
