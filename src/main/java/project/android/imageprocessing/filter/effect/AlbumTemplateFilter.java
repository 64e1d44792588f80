/*
 * Builds the slide shader on the shared transition header, so both input samplers and u_Progress
 * come from the base class over a one-second run.
 */
package project.android.imageprocessing.filter.effect;

/** The after image slides in from the right and pushes the before image out to the left. */
public class AlbumTemplateFilter extends TwoImageTransitionFilter {
    public AlbumTemplateFilter() {
        super(1.0f);
    }

    @Override
    public String getFragmentShader() {
        return header()
                + "void main() {\n"
                + "   vec2 uv = textureCoordinate;\n"
                + "   float x = uv.x + u_Progress;\n"
                + "   if (x < 1.0) {\n"
                + "      gl_FragColor = texture2D(inputImageTexture0, vec2(x, uv.y));\n"
                + "   } else {\n"
                + "      gl_FragColor = texture2D(inputImageTexture1, vec2(x - 1.0, uv.y));\n"
                + "   }\n"
                + "}\n";
    }
}
