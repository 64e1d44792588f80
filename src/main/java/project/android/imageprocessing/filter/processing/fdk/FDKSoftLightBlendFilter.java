/*
 * Blends an overlay texture onto a base with a soft-light formula, as a two-input effect that
 * draws only within its time windows.
 */
package project.android.imageprocessing.filter.processing.fdk;

/** Soft-light blend of input 1 onto input 0. */
public class FDKSoftLightBlendFilter extends BaseMultiInputEffectFilter {
    public FDKSoftLightBlendFilter() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        // Overlay channels below 0.5 take the darkening branch, and 0.5 or above the lightening
        // one. The result is mixed back by the overlay's alpha, so a fully transparent overlay
        // leaves the base unchanged.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec4 base = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   vec4 over = texture2D(inputImageTexture1, textureCoordinate);\n"
                + "   vec3 dark = 2.0 * base.rgb * over.rgb + base.rgb * base.rgb * (1.0 - 2.0 * over.rgb);\n"
                + "   vec3 light = sqrt(base.rgb) * (2.0 * over.rgb - 1.0) + 2.0 * base.rgb * (1.0 - over.rgb);\n"
                + "   vec3 soft = mix(dark, light, step(0.5, over.rgb));\n"
                + "   gl_FragColor = vec4(mix(base.rgb, soft, over.a), base.a);\n"
                + "}\n";
    }
}
