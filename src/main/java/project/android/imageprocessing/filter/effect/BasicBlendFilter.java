/*
 * Holds blend settings that setters write under the object's lock and that passShaderValues reads
 * on the GL thread, uploading alpha and mode and then stepping alpha. The mode index from
 * setBlendType picks a branch in the shader, and the final weight is the over texture's alpha
 * times u_Alpha. Stepping starts only once reset() has recorded a time and the start delay has
 * passed, so before any reset the alpha stays fixed.
 */
package project.android.imageprocessing.filter.effect;

import android.opengl.GLES20;
import android.os.SystemClock;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Blends input 1 onto input 0 by a blend mode and an alpha. From the start time after reset(),
 * the alpha moves by its step each frame (kept within 0..1).
 */
public class BasicBlendFilter extends MultiInputFilter {
    private static final String UNIFORM_ALPHA = "u_Alpha";
    private static final String UNIFORM_MODE = "u_Mode";

    /**
     * initAlpha is what reset() returns to; alpha is the live value that passShaderValues changes.
     */
    private float initAlpha = 1f;
    private float alpha = 1f;
    private float alphaStep;
    private float startTime;
    /**
     * -1 means reset() has not been called yet, which keeps alpha from stepping.
     */
    private long resetAt = -1;
    /**
     * Index into the names in setBlendType, matching the u_Mode branches in the shader.
     */
    private int mode;
    private int alphaHandle, modeHandle;

    public BasicBlendFilter() {
        super(2);
    }

    public synchronized void setAlpha(float alpha) {
        this.initAlpha = alpha;
        this.alpha = alpha;
    }

    public synchronized void setAlphaStep(float alphaStep) {
        this.alphaStep = alphaStep;
    }

    /** "normal", "multiply", "screen", "overlay", "add", "lighten" or "darken"; others are normal. */
    public synchronized void setBlendType(String type) {
        String[] modes = {"normal", "multiply", "screen", "overlay", "add", "lighten", "darken"};
        // A null or unknown type leaves 0, the shader's default branch, which uses the over colour
        // as is.
        mode = 0;
        for (int i = 0; i < modes.length; i++) {
            if (modes[i].equalsIgnoreCase(type)) {
                mode = i;
            }
        }
    }

    /** Starts the alpha animation over from the initial alpha. */
    public synchronized void reset() {
        alpha = initAlpha;
        resetAt = SystemClock.uptimeMillis();
    }

    /** Milliseconds after reset before the alpha starts to move. */
    public synchronized void setStartTime(float milliSecond) {
        startTime = milliSecond;
    }

    @Override
    public String getFragmentShader() {
        // Base alpha is kept, and the colour is mixed from base by over.a times u_Alpha, so a
        // transparent over pixel leaves base unchanged.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform float " + UNIFORM_ALPHA + ";\n"
                + "uniform int " + UNIFORM_MODE + ";\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec4 base = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   vec4 over = texture2D(inputImageTexture1, textureCoordinate);\n"
                + "   vec3 c = over.rgb;\n"
                + "   if (u_Mode == 1) c = base.rgb * over.rgb;\n"
                + "   else if (u_Mode == 2) c = 1.0 - (1.0 - base.rgb) * (1.0 - over.rgb);\n"
                + "   else if (u_Mode == 3) c = mix(2.0 * base.rgb * over.rgb, 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - over.rgb), step(0.5, base.rgb));\n"
                + "   else if (u_Mode == 4) c = min(base.rgb + over.rgb, 1.0);\n"
                + "   else if (u_Mode == 5) c = max(base.rgb, over.rgb);\n"
                + "   else if (u_Mode == 6) c = min(base.rgb, over.rgb);\n"
                + "   gl_FragColor = vec4(mix(base.rgb, c, over.a * " + UNIFORM_ALPHA + "), base.a);\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        alphaHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_ALPHA);
        modeHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_MODE);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        synchronized (this) {
            GLES20.glUniform1f(alphaHandle, alpha);
            GLES20.glUniform1i(modeHandle, mode);
            // The uploaded alpha is the value before this step, so the first frame after the delay
            // still uses the current alpha. Example: alpha 0 with step 0.1 reaches 1 after ten
            // stepped frames and is clamped there.
            if (resetAt >= 0 && SystemClock.uptimeMillis() - resetAt >= startTime) {
                alpha = Math.max(0f, Math.min(1f, alpha + alphaStep));
            }
        }
    }
}
