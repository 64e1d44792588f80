/*
 * Shows three stacked copies of the image's middle strip on a transparent black background; the
 * overrides in this class only delegate to the base class.
 */
package project.android.imageprocessing.filter.processing.fdk;

public class FDKBlack3Filter extends BaseTimeSingleFilter {
    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
    }

    @Override
    public String getFragmentShader() {
        // a is 1 when iResolution.y >= iResolution.x and 0 otherwise; when it is 0, the uv axes
        // are swapped before and after the box tests, so the boxes line up along x instead.
        // insideBox returns about 1 inside a rectangle with 0.01-wide soft edges. Pixels in the
        // lower box add 0.30 and those in the upper box subtract 0.30, so all three boxes sample
        // the middle band: uv.y 0.10 reads 0.40, and 0.70 reads 0.40. Outside every box the result
        // is vec4(0).
        return "precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float iTime;\n" +
                " uniform highp vec2 iResolution;\n" +
                " float insideBox(vec2 v, vec2 bottomLeft, vec2 topRight, vec2 smoothv) {\n" +
                "     vec2 s = smoothstep(bottomLeft - smoothv * 0.5, bottomLeft + smoothv * 0.5, v) - " +
                "smoothstep(topRight - smoothv * 0.5, topRight + smoothv * 0.5, v);\n" +
                "     return s.x * s.y;\n" +
                " }\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     float a = step(iResolution.x, iResolution.y); uv = mix(vec2(uv.y, uv.x), uv, a);\n" +
                "     float inside0 = insideBox(uv, vec2(0.15, 0.06), vec2(0.85, 0.34), vec2(0.01));\n" +
                "     float inside1 = insideBox(uv, vec2(0.15, 0.36), vec2(0.85, 0.64), vec2(0.01));\n" +
                "     float inside2 = insideBox(uv, vec2(0.15, 0.66), vec2(0.85, 0.94), vec2(0.01));\n" +
                "     uv.y += inside0 * (0.36 - 0.06) + inside2 * (0.36 - 0.66);\n" +
                "     uv = mix(vec2(uv.y, uv.x), uv, a);\n" +
                "     highp vec4 color = vec4(0.0);\n" +
                "     color = mix(color, texture2D(inputImageTexture0,fract(uv)), inside0 + inside1 + inside2);\n" +
                "     gl_FragColor = color;\n" +
                " }";
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
    }
}
