/*
 * Composites two inputs: the band 0.25 <= y <= 0.75 shows the first texture mirrored about its
 * vertical centre, and the rest shows the second texture at its own coordinates.
 */
package project.android.imageprocessing.filter.processing.fdk;

public class FDKBlurMirrorFilter extends BaseMultiInputEffectFilter {
    public FDKBlurMirrorFilter(int inputNum) {
        super(inputNum);
    }

    @Override
    public String getFragmentShader() {
        // x maps through 1 - |2x - 1|, so x values 0, 0.5 and 1 read 0, 1 and 0; y is stretched by
        // (y - 0.25) * 2 to cover 0..1.
        return "varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     if (uv.y >= 0.25 && uv.y <= 0.75) {\n" +
                "         gl_FragColor = texture2D(inputImageTexture, vec2(1.0 - abs(uv.x * 2.0 - 1.0), (uv.y - 0.25) * 2.0));\n" +
                "     } else {\n" +
                "         gl_FragColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     }\n" +
                " }\n";
    }
}
