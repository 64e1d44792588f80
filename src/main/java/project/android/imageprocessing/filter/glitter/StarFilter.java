/*
 * Spreads each bright pixel into an X of four rays. The shader adds the centre sample to weighted
 * samples along both diagonals, out to 8 texels each way. The texel step is fixed in the
 * constructor and baked into the shader source as a constant, so the rays are sized for the width
 * and height given there.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.BasicFilter;

/** Draws four-pointed star rays out of the bright spots of its input, at the given size. */
public class StarFilter extends BasicFilter {
    private final float stepX;
    private final float stepY;

    public StarFilter(int width, int height) {
        super();
        setRenderSize(width, height);
        // A zero or negative size gives a step of 0, so every sample then lands on the centre
        // pixel.
        stepX = width > 0 ? 1f / width : 0f;
        stepY = height > 0 ? 1f / height : 0f;
    }

    @Override
    public String getFragmentShader() {
        // Weights fall from 8/9 at i = 1 to 1/9 at i = 8, summing to 4 per direction. So 16 over
        // the four directions plus the centre's 1, divided by 4, makes a flat area come out 4.25
        // times as bright and lets the rays stand out.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "const vec2 texel = vec2(" + stepX + ", " + stepY + ");\n"
                + "void main() {\n"
                + "   vec3 sum = texture2D(inputImageTexture0, textureCoordinate).rgb;\n"
                + "   for (int i = 1; i <= 8; i++) {\n"
                + "      float w = 1.0 - float(i) / 9.0;\n"
                + "      vec2 d1 = vec2(texel.x, texel.y) * float(i);\n"
                + "      vec2 d2 = vec2(texel.x, -texel.y) * float(i);\n"
                + "      sum += texture2D(inputImageTexture0, textureCoordinate + d1).rgb * w;\n"
                + "      sum += texture2D(inputImageTexture0, textureCoordinate - d1).rgb * w;\n"
                + "      sum += texture2D(inputImageTexture0, textureCoordinate + d2).rgb * w;\n"
                + "      sum += texture2D(inputImageTexture0, textureCoordinate - d2).rgb * w;\n"
                + "   }\n"
                + "   gl_FragColor = vec4(sum / 4.0, 1.0);\n"
                + "}\n";
    }
}
