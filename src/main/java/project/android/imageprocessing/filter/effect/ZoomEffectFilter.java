/*
 * Animates by accumulation instead of the base progress, which this shader never reads. Each
 * passShaderValues uploads the current scale and centre and works out the mix, then adds each
 * step, all under the lock so setters on other threads see a consistent set. The shader magnifies
 * texture coordinates about u_Center by u_Scale and mixes the two inputs by u_Ratio.
 * textureChanged(true) restores only the scale, so ratio and centre keep drifting unless the
 * caller sets them again.
 */
package project.android.imageprocessing.filter.effect;

import android.opengl.GLES20;

/**
 * Zooms into the frame about a centre that moves, frame by frame: the scale, the centre (shift,
 * shiftY) and the before/after mix ratio each advance by their step every frame. Without
 * transfer only the chosen input is shown. The drawn quad can be shrunk (vertex scale), showing
 * the background colour around it.
 */
public class ZoomEffectFilter extends TwoImageTransitionFilter {
    private static final String UNIFORM_SCALE = "u_Scale";
    private static final String UNIFORM_CENTER = "u_Center";
    private static final String UNIFORM_RATIO = "u_Ratio";

    /**
     * The stored ratio is never clamped and keeps growing by its step; only the uploaded copy is
     * kept within 0..1.
     */
    private float ratio, ratioStep;
    /**
     * initScale is what textureChanged(true) restores; setScale changes only the live value.
     */
    private float initScale = 1f, scale = 1f, scaleStep;
    /**
     * Centre in texture coordinates, where 0.5, 0.5 is the middle.
     */
    private float shift = 0.5f, shiftStep;
    private float shiftY = 0.5f, shiftYStep;
    private boolean useTransfer = true;
    private int textureIndex;
    private int scaleHandle, centerHandle, ratioHandle;

    public ZoomEffectFilter() {
        super(1.0f);
    }

    @Override
    public synchronized void textureChanged(boolean changed) {
        // super runs first, so the frame counter and dirty flag reset along with the scale.
        super.textureChanged(changed);
        if (changed) {
            scale = initScale;
        }
    }

    public synchronized void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public synchronized void setRatioStep(float ratioStep) {
        this.ratioStep = ratioStep;
    }

    public synchronized void setScale(float scale) {
        this.scale = scale;
    }

    public synchronized void setScaleStep(float scaleStep) {
        this.scaleStep = scaleStep;
    }

    public synchronized void setShift(float shift) {
        this.shift = shift;
    }

    public synchronized void setShiftStep(float shiftStep) {
        this.shiftStep = shiftStep;
    }

    public synchronized void setShiftY(float shiftY) {
        this.shiftY = shiftY;
    }

    public synchronized void setShiftYStep(float shiftYStep) {
        this.shiftYStep = shiftYStep;
    }

    /** The scale each transition starts from. */
    public synchronized void setInitScale(float initScale) {
        this.initScale = initScale;
        this.scale = initScale;
    }

    /** true: mix the two inputs by the ratio; false: show only input textureIndex. */
    public synchronized void setUseTransfer(boolean useTransfer, int textureIndex) {
        this.useTransfer = useTransfer;
        this.textureIndex = textureIndex;
    }

    /** The quad is drawn at this fraction of the frame, centred. */
    public void setVertexScale(float vertexScale) {
        // Example: 0.5 puts the corners at ±0.5 in clip space, a centred quad half the frame's
        // width and height.
        setRenderVertices(new float[]{-vertexScale, -vertexScale, vertexScale, -vertexScale,
                -vertexScale, vertexScale, vertexScale, vertexScale});
    }

    @Override
    public String getFragmentShader() {
        // Example: scale 2 about centre 0.5 maps uv 0.9 to 0.7, a 2x zoom; scales below 0.001 are
        // held at 0.001 so the division stays finite.
        return header()
                + "uniform float " + UNIFORM_SCALE + ";\n"
                + "uniform vec2 " + UNIFORM_CENTER + ";\n"
                + "uniform float " + UNIFORM_RATIO + ";\n"
                + "void main() {\n"
                + "   vec2 uv = (textureCoordinate - " + UNIFORM_CENTER + ") / max(" + UNIFORM_SCALE + ", 0.001) + "
                + UNIFORM_CENTER + ";\n"
                + "   gl_FragColor = mix(texture2D(inputImageTexture0, uv), texture2D(inputImageTexture1, uv), "
                + UNIFORM_RATIO + ");\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        scaleHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_SCALE);
        centerHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_CENTER);
        ratioHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_RATIO);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        float mix;
        synchronized (this) {
            // The mix is taken before the steps, so the first frame uses the ratio as set. Without
            // transfer, textureIndex 0 gives 0 and any other index gives 1.
            mix = useTransfer ? Math.max(0f, Math.min(1f, ratio)) : (textureIndex == 0 ? 0f : 1f);
            GLES20.glUniform1f(scaleHandle, scale);
            GLES20.glUniform2f(centerHandle, shift, shiftY);
            // Steps apply after the upload; for example, scale 1 with step 0.01 is drawn as 1.00,
            // 1.01, 1.02 on successive frames.
            ratio += ratioStep;
            scale += scaleStep;
            shift += shiftStep;
            shiftY += shiftYStep;
        }
        GLES20.glUniform1f(ratioHandle, mix);
    }
}
