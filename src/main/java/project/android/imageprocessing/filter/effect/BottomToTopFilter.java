/*
 * Builds a one-second transition shader on the shared header in which a moving edge splits the
 * frame, with both images shifted by the same progress.
 */
package project.android.imageprocessing.filter.effect;

/** The after image rises from the bottom over the before image. */
public class BottomToTopFilter extends TwoImageTransitionFilter {
    public BottomToTopFilter() {
        super(1.0f);
    }

    @Override
    public String getFragmentShader() {
        return header()
                + "void main() {\n"
                + "   vec2 uv = textureCoordinate;\n"
                + "   float edge = u_Progress;\n"
                + "   if (uv.y < edge) {\n"
                + "      gl_FragColor = texture2D(inputImageTexture1, vec2(uv.x, uv.y + 1.0 - edge));\n"
                + "   } else {\n"
                + "      gl_FragColor = texture2D(inputImageTexture0, vec2(uv.x, uv.y - edge));\n"
                + "   }\n"
                + "}\n";
    }
}
