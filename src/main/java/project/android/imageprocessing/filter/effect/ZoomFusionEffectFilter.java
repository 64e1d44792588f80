/*
 * Builds a one-second transition shader driven by the base class's progress, with a separate
 * coordinate scale for each image and a linear cross-fade.
 */
package project.android.imageprocessing.filter.effect;

/** The before image zooms in and dissolves into the after image, which settles from a zoom. */
public class ZoomFusionEffectFilter extends TwoImageTransitionFilter {
    public ZoomFusionEffectFilter() {
        super(1.0f);
    }

    @Override
    public String getFragmentShader() {
        // Example: at progress 0 the before image is at scale 1 and the after image at 2x. At
        // progress 1 the before image is at 2x and the after image at scale 1, fully shown.
        return header()
                + "void main() {\n"
                + "   vec2 uv = textureCoordinate;\n"
                + "   vec2 beforeUv = (uv - 0.5) / (1.0 + u_Progress) + 0.5;\n"
                + "   vec2 afterUv = (uv - 0.5) / (2.0 - u_Progress) + 0.5;\n"
                + "   gl_FragColor = mix(texture2D(inputImageTexture0, beforeUv), texture2D(inputImageTexture1, afterUv), u_Progress);\n"
                + "}\n";
    }
}
