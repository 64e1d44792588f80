/*
 * Loads each arriving frame texture and stamps its arrival time. A daemon timer, started by start,
 * checks that stamp and calls the listener once when the gap passes overTime. A new frame clears
 * the reported flag so the next gap can be reported again, and stop cancels the timer.
 */
package com.dorviria.piplineext.input;

import android.graphics.SurfaceTexture;

import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoSurfaceRender;

import java.util.Timer;
import java.util.TimerTask;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * A remote user's video as a pipeline source: each decoded frame arrives as a texture through
 * onFrameAvailable. Between start and stop, a frame that is more than the over time (ms) late is
 * told to the over-time listener once, until frames come again.
 */
public class TextureInput extends MMTextureResourceInput implements ISourceInput {

    public interface OnFrameAvailableOverTimeListener {
        void onFrameAvailableOverTime(TextureInput input, long sinceLastFrameMs);
    }

    private MomoSurfaceRender surfaceRender;
    private int fps;
    /**
     * Milliseconds without a frame before the listener is told; 3000 by default.
     */
    private long overTime = 3000;
    /**
     * Written on the thread that delivers frames and read on the timer thread, hence volatile.
     */
    private volatile long lastFrameTime;
    private volatile boolean overTimeReported;
    private OnFrameAvailableOverTimeListener overTimeListener;
    private Timer timer;

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        surfaceRender = render;
    }

    @Override
    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public GLTextureOutputRenderer getInput() {
        return this;
    }

    /**
     * The check period is fixed from overTime at start, so a later change moves the threshold but
     * not how often it is checked.
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setOnFrameAvailableOverTimeListener(OnFrameAvailableOverTimeListener listener) {
        overTimeListener = listener;
    }

    /** A new frame of the remote video in texture. */
    public void onFrameAvailable(int texture, SurfaceTexture surfaceTexture) {
        loadTexture(texture, surfaceTexture);
        lastFrameTime = System.currentTimeMillis();
        overTimeReported = false;
    }

    public synchronized void start() {
        if (timer != null) {
            return;
        }
        // Counting restarts from start, so a gap from before start is not reported.
        lastFrameTime = System.currentTimeMillis();
        overTimeReported = false;
        timer = new Timer("texture-input-watch", true);
        // Checks every half of overTime, but no more often than every 100 ms: 3000 gives 1500, so
        // a stall is reported between 3000 and 4500 ms after the last frame.
        long period = Math.max(100, overTime / 2);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long since = System.currentTimeMillis() - lastFrameTime;
                // Read once, so the null check and the call use the same listener even if it is
                // replaced meanwhile; the listener runs on the timer thread.
                OnFrameAvailableOverTimeListener listener = overTimeListener;
                if (!overTimeReported && since > overTime && listener != null) {
                    overTimeReported = true;
                    listener.onFrameAvailableOverTime(TextureInput.this, since);
                }
            }
        }, period, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so a later start builds a new one.
            timer.cancel();
            timer = null;
        }
    }
}
