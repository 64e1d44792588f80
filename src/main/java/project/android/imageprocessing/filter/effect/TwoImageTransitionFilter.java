/*
 * Base for two-input transitions: subclasses build their shaders on header() and read u_Progress,
 * while this class counts frames. passShaderValues uploads the progress for the current count and
 * then increments the count, so the first frame after textureChanged(true) draws 0. Progress is a
 * fraction of frames, not wall time, so it tracks real seconds only when setFrameRate matches the
 * rendering rate.
 */
package project.android.imageprocessing.filter.effect;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * A transition from input 0 (before) to input 1 (after) over a fixed number of seconds, counted
 * in frames at the frame rate: u_Progress runs from 0 to 1 from the frame after textureChanged.
 */
public abstract class TwoImageTransitionFilter extends MultiInputFilter {
    protected static final String UNIFORM_PROGRESS = "u_Progress";
    private final float durationSeconds;
    /**
     * Default 30; setFrameRate ignores zero and negative values, so this divisor in progress()
     * stays positive.
     */
    private int frameRate = 30;
    /**
     * Keeps counting after the end; progress() clamps the result to 1.
     */
    private int frameCount;
    private int progressHandle;

    protected TwoImageTransitionFilter(float durationSeconds) {
        super(2);
        this.durationSeconds = durationSeconds;
    }

    /** true: new images came in, the transition starts over. */
    public synchronized void textureChanged(boolean changed) {
        if (changed) {
            frameCount = 0;
            dirty = true;
        }
    }

    public synchronized void setFrameRate(int frameRate) {
        if (frameRate > 0) {
            this.frameRate = frameRate;
        }
    }

    /** 0 at the first frame, 1 once the duration has passed. */
    protected synchronized float progress() {
        // Example: at 30 fps over 1 second, frame 15 gives 0.5 and every frame from 30 on gives 1.
        return Math.min(1f, frameCount / (frameRate * durationSeconds));
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        progressHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_PROGRESS);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(progressHandle, progress());
        synchronized (this) {
            frameCount++;
        }
    }

    protected static String header() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform float " + UNIFORM_PROGRESS + ";\n"
                + "varying vec2 textureCoordinate;\n";
    }
}
