/*
 * Fixes the output size at construction and draws the input through a five-tap maximum, so each
 * output pixel takes the brightest of its own sample and four neighbours.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.BasicFilter;

/** Scales its input down to the given size, spreading bright spots over their neighbours. */
public class ExpandFilter extends BasicFilter {
    public ExpandFilter(int width, int height) {
        super();
        // The render size is set once here; the input is resampled to it by texture lookups.
        setRenderSize(width, height);
    }

    @Override
    public String getFragmentShader() {
        // The neighbour offset is a fixed 0.002 in texture space, not one texel, so the spread in
        // pixels grows with the input: 2 pixels on a 1000-wide input.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec2 texel = vec2(0.002, 0.002);\n"
                + "   vec4 c = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   c = max(c, texture2D(inputImageTexture0, textureCoordinate + vec2(texel.x, 0.0)));\n"
                + "   c = max(c, texture2D(inputImageTexture0, textureCoordinate - vec2(texel.x, 0.0)));\n"
                + "   c = max(c, texture2D(inputImageTexture0, textureCoordinate + vec2(0.0, texel.y)));\n"
                + "   c = max(c, texture2D(inputImageTexture0, textureCoordinate - vec2(0.0, texel.y)));\n"
                + "   gl_FragColor = c;\n"
                + "}\n";
    }
}
