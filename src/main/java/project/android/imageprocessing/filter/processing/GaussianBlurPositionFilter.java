/*
 * Keeps a circle around a point sharp and blurs the rest, with a soft band between. Each incoming
 * frame is stored as input 0 and also fed to an inner GaussianBlurFilter, whose output comes back
 * as input 1. Drawing happens only when that blurred copy arrives. Size changes and destroy are
 * passed on to the inner blur, so both stages match in size and are freed together.
 */
package project.android.imageprocessing.filter.processing;

import android.graphics.PointF;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Keeps a circle around a point sharp and blurs the rest: its input is blurred by an inner
 * Gaussian blur, and the shader mixes the sharp (input 0) and blurred (input 1) images by the
 * distance from the point.
 */
public class GaussianBlurPositionFilter extends MultiInputFilter {
    private static final String UNIFORM_BLUR_SIZE = "u_BlurSize";
    private static final String UNIFORM_ASPECT_RATIO = "u_AspectRatio";
    private static final String UNIFORM_POINT = "u_ExcludeCirclePoint";
    private static final String UNIFORM_RADIUS = "u_ExcludeCircleRadius";

    /**
     * Private inner stage whose only target is this filter; newTextureReady tells its output apart
     * by identity.
     */
    private final GaussianBlurFilter blurFilter;
    private float blurSize;
    private float aspectRatio;
    private PointF excludedPoint;
    private float excludedRadius;
    private int blurSizeHandle, aspectRatioHandle, pointHandle, radiusHandle;

    /**
     * @param blurSize    width of the band between sharp and blurred (texture units)
     * @param aspectRatio height / width of the frame, so the circle stays round
     * @param point       centre of the sharp circle (texture units)
     * @param radius      radius of the sharp circle (texture units)
     * @param sigma       spacing of the blur samples, in texels
     */
    public GaussianBlurPositionFilter(float blurSize, float aspectRatio, PointF point, float radius, float sigma) {
        super(2);
        this.blurSize = blurSize;
        this.aspectRatio = aspectRatio;
        this.excludedPoint = point;
        this.excludedRadius = radius;
        blurFilter = new GaussianBlurFilter(sigma);
        blurFilter.addTarget(this);
    }

    @Override
    public String getFragmentShader() {
        // p rescales y about the centre by the aspect ratio so the circle is round on screen: with
        // ratio 0.5, y = 0 maps to 0.25 and y = 1 to 0.75. smoothstep runs from 0 at d = radius −
        // blurSize to 1 at d = radius, so the band lies inside the circle. E.g. radius 0.3 and
        // blurSize 0.1 keep d < 0.2 fully sharp and d > 0.3 fully blurred.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float " + UNIFORM_BLUR_SIZE + ";\n"
                + "uniform float " + UNIFORM_ASPECT_RATIO + ";\n"
                + "uniform vec2 " + UNIFORM_POINT + ";\n"
                + "uniform float " + UNIFORM_RADIUS + ";\n"
                + "void main() {\n"
                + "   vec4 sharp = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   vec4 blurred = texture2D(inputImageTexture1, textureCoordinate);\n"
                + "   vec2 p = vec2(textureCoordinate.x, textureCoordinate.y * " + UNIFORM_ASPECT_RATIO
                + " + 0.5 - 0.5 * " + UNIFORM_ASPECT_RATIO + ");\n"
                + "   float d = distance(" + UNIFORM_POINT + ", p);\n"
                + "   gl_FragColor = mix(sharp, blurred, smoothstep(" + UNIFORM_RADIUS + " - " + UNIFORM_BLUR_SIZE
                + ", " + UNIFORM_RADIUS + ", d));\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        blurSizeHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_BLUR_SIZE);
        aspectRatioHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_ASPECT_RATIO);
        pointHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_POINT);
        radiusHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_RADIUS);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(blurSizeHandle, blurSize);
        GLES20.glUniform1f(aspectRatioHandle, aspectRatio);
        // A null point falls back to the frame centre (0.5, 0.5).
        GLES20.glUniform2f(pointHandle, excludedPoint == null ? 0.5f : excludedPoint.x,
                excludedPoint == null ? 0.5f : excludedPoint.y);
        GLES20.glUniform1f(radiusHandle, excludedRadius);
    }

    @Override
    public synchronized void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // The blurred copy arrived: it becomes input 1 and texture_in is reset to the stored sharp
        // frame before drawing. Returning here keeps the blurred frame from being fed back into
        // the blur.
        if (source == blurFilter) {
            this.texture[1] = texture;
            texture_in = this.texture[0];
            onDrawFrame();
            return;
        }
        // Any other source is the sharp frame: it is stored as input 0, marks the filter dirty
        // when new, and then goes to the inner blur, whose result comes back through the branch
        // above.
        this.texture[0] = texture;
        if (newData) {
            dirty = true;
        }
        // Takes the source's size on the first frame; the override below sizes the inner blur too.
        if ((getWidth() == 0 || getHeight() == 0) && source != null) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
        blurFilter.newTextureReady(texture, source, newData);
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        blurFilter.setRenderSize(width, height);
    }

    @Override
    public void destroy() {
        super.destroy();
        blurFilter.destroy();
    }
}
