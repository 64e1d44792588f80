/*
 * Supplies a one-second transition shader that scales the after image about the centre by the base
 * class's progress and blends it over the before image by that same progress.
 */
package project.android.imageprocessing.filter.effect;

/** The after image grows from the centre over the before image while fading in. */
public class AlbumTemplateOverlapFilter extends TwoImageTransitionFilter {
    public AlbumTemplateOverlapFilter() {
        super(1.0f);
    }

    @Override
    public String getFragmentShader() {
        return header()
                + "void main() {\n"
                + "   vec2 uv = textureCoordinate;\n"
                + "   vec4 before = texture2D(inputImageTexture0, uv);\n"
                + "   float scale = max(u_Progress, 0.001);\n"
                + "   vec2 inner = (uv - 0.5) / scale + 0.5;\n"
                + "   if (inner.x < 0.0 || inner.x > 1.0 || inner.y < 0.0 || inner.y > 1.0) {\n"
                + "      gl_FragColor = before;\n"
                + "   } else {\n"
                + "      gl_FragColor = mix(before, texture2D(inputImageTexture1, inner), u_Progress);\n"
                + "   }\n"
                + "}\n";
    }
}
