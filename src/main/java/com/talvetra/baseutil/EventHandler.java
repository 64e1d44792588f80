/*
 * Holds two integer error codes and four postEventToHandler overloads that take an event code plus
 * optional ints and an object; every overload returns without acting.
 */
package com.talvetra.baseutil;

public class EventHandler {
    public static final int AUDIORECORDER_ERROR = 4096;
    public static final int MEDIACODEC_ERROR = 4097;

    public static void postEventToHandler(final int what) {
    }

    public static void postEventToHandler(final int what, final int arg1) {
    }

    public static void postEventToHandler(final int what, final int arg1, final int arg2) {
    }

    public static void postEventToHandler(final int what, final int arg1, final int arg2, final Object object) {
    }
}
