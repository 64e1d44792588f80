/*
 * Supplies a fragment shader that, on a repeating cycle of 0.7 in the iTime uniform, briefly zooms
 * the frame in slightly and splits its colour channels sideways, and shows the input unchanged for
 * the rest of each cycle; all the work is in the GLSL string returned by getFragmentShader.
 */
package project.android.imageprocessing.filter.processing.fdk;

/**
 * Dazzling filter.
 */

public class FDKDazzlingFilter extends BaseTimeSingleFilter{
    @Override
    public String getFragmentShader() {
        // While t is below 0.2, each coordinate moves 10% toward the centre, so uv.x 0.0 becomes
        // 0.05 and 1.0 becomes 0.95. Red then samples t*0.15 to the right and green the same
        // distance to the left, so t=0.1 gives a 0.015 shift, while blue stays put. Alpha is the
        // mean of the three samples.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float iTime;\n" +
                " \n" +
                " highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float t = mod(iTime,0.7);\n" +

                "     if (t < 0.2) {\n" +
                "         uv.x += (0.5-uv.x)*0.1;\n" +
                "         uv.y += (0.5-uv.y)*0.1;\n" +

                "         highp vec2 uv_r = uv;\n" +
                "         highp vec2 uv_g = uv;\n" +
                "         highp vec2 uv_b = uv;\n" +

                "         uv_r.x += t * 5.0 * 0.03;\n" +
                "         uv_g.x -= t * 5.0 * 0.03;\n" +

                "         highp vec4 colorR = texture2D(inputImageTexture0, uv_r);\n" +
                "         highp vec4 colorG = texture2D(inputImageTexture0, uv_g);\n" +
                "         highp vec4 colorB = texture2D(inputImageTexture0, uv_b);\n" +

                "         gl_FragColor.r = colorR.r;\n" +
                "         gl_FragColor.g = colorG.g;\n" +
                "         gl_FragColor.b = colorB.b;\n" +
                "         gl_FragColor.a = (colorR.a + colorG.a + colorB.a) / 3.0;\n" +
                "     } else {\n" +
                "         gl_FragColor = texture2D(inputImageTexture0,uv);\n" +
                "     }\n" +
                " }\n";
    }
}
