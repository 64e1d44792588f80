/*
 * Warps texture lookups inside a circle around a centre. All four parameters are fixed at
 * construction and uploaded unchanged every frame. The shader measures distance in
 * aspect-corrected space so the region stays round, then scales each sample's offset from the
 * centre by a squared factor that is 1 at the rim.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/** Bulges the image out (or in, for a negative amount) within a circle around the centre. */
public class BulgeDistortionFilter extends BasicFilter {
    private static final String UNIFORM_CENTER = "u_Center";
    private static final String UNIFORM_RADIUS = "u_Radius";
    private static final String UNIFORM_AMOUNT = "u_DistortionAmount";
    private static final String UNIFORM_ASPECT_RATIO = "u_AspectRatio";

    /**
     * The PointF is kept by reference, so changes to its x and y after construction show up in the
     * next frame. A null center is stored and fails with a NullPointerException only when
     * passShaderValues reads it.
     */
    private final PointF center;
    /**
     * In texture units; it is compared against the aspect-corrected distance, not the raw one.
     */
    private final float radius;
    private final float distortionAmount;
    private final float aspectRatio;
    private int centerHandle, radiusHandle, amountHandle, aspectRatioHandle;

    /**
     * No checks are made. With radius 0 the test dist < 0 never holds, so nothing is warped.
     */
    public BulgeDistortionFilter(PointF center, float radius, float distortionAmount, float aspectRatio) {
        super();
        this.center = center;
        this.radius = radius;
        this.distortionAmount = distortionAmount;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public String getFragmentShader() {
        // Example: radius 0.25, amount 0.5, dist 0.125 gives percent 1 - 0.5 * 0.5 = 0.75, squared
        // 0.5625, so the sample sits at 56% of its offset and the area is magnified. A negative
        // amount gives a factor above 1, which pinches instead.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform vec2 u_Center;\n"
                + "uniform float u_Radius;\n"
                + "uniform float u_DistortionAmount;\n"
                + "uniform float u_AspectRatio;\n"
                + "void main() {\n"
                + "   highp vec2 uvAspect = vec2(textureCoordinate.x, textureCoordinate.y * u_AspectRatio + 0.5 - 0.5 * u_AspectRatio);\n"
                + "   highp float dist = distance(u_Center, uvAspect);\n"
                + "   highp vec2 uv = textureCoordinate;\n"
                + "   if (dist < u_Radius) {\n"
                + "      uv -= u_Center;\n"
                + "      highp float percent = 1.0 - ((u_Radius - dist) / u_Radius) * u_DistortionAmount;\n"
                + "      percent = percent * percent;\n"
                + "      uv = uv * percent + u_Center;\n"
                + "   }\n"
                + "   gl_FragColor = texture2D(inputImageTexture0, uv);\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        centerHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_CENTER);
        radiusHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_RADIUS);
        amountHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_AMOUNT);
        aspectRatioHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_ASPECT_RATIO);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform2f(centerHandle, center.x, center.y);
        GLES20.glUniform1f(radiusHandle, radius);
        GLES20.glUniform1f(amountHandle, distortionAmount);
        GLES20.glUniform1f(aspectRatioHandle, aspectRatio);
    }
}
