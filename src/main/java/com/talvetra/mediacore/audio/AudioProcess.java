/*
 * Only enqueueing and clearing happen here. The queue is lock-free and unbounded, so frames pile
 * up until they are cleared. Null frames are skipped, since ConcurrentLinkedQueue refuses null.
 */
package com.talvetra.mediacore.audio;

import com.talvetra.baseutil.SavedFrames;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The audio process of a push: besides the microphone, it takes "surround" frames from a second
 * source (the music player) which are queued here, in arrival order, to be mixed into the pushed
 * audio.
 */
public class AudioProcess {

    private final ConcurrentLinkedQueue<SavedFrames> surroundExtraFrames2 = new ConcurrentLinkedQueue<>();

    /** Queues one frame of the second surround source. */
    public void putSurroundExtraData2(SavedFrames frame) {
        if (frame != null) {
            surroundExtraFrames2.offer(frame);
        }
    }

    /** Drops the queued frames of the second surround source. */
    public void clearSurroundExtraFrames2() {
        surroundExtraFrames2.clear();
    }

    /** Drops every queued surround frame. */
    public void clearSurroundExtraFrames() {
        // Clears the second source's queue, the only one held here.
        clearSurroundExtraFrames2();
    }
}
