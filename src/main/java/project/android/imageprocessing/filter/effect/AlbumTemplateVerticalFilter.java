/*
 * Builds a one-second transition shader on the shared header that offsets y by the base class's
 * progress and switches input where the shifted coordinate passes 1.
 */
package project.android.imageprocessing.filter.effect;

/** The after image slides down from the top and pushes the before image out at the bottom. */
public class AlbumTemplateVerticalFilter extends TwoImageTransitionFilter {
    public AlbumTemplateVerticalFilter() {
        super(1.0f);
    }

    @Override
    public String getFragmentShader() {
        return header()
                + "void main() {\n"
                + "   vec2 uv = textureCoordinate;\n"
                + "   float y = uv.y + u_Progress;\n"
                + "   if (y < 1.0) {\n"
                + "      gl_FragColor = texture2D(inputImageTexture0, vec2(uv.x, y));\n"
                + "   } else {\n"
                + "      gl_FragColor = texture2D(inputImageTexture1, vec2(uv.x, y - 1.0));\n"
                + "   }\n"
                + "}\n";
    }
}
