/*
 * Ages the picture: each pixel is pulled 70% toward a brownish grey, then its brightness flickers
 * and random grain is added, both moving with iTime from the time-window base class.
 */
package project.android.imageprocessing.filter.processing.fdk;

/** Old film: faded sepia colours, flicker and moving grain, following the effect time. */
public class FDKFilm3Filter extends BaseTimeSingleFilter {
    @Override
    public String getFragmentShader() {
        // Grey uses the Rec. 601 luma weights; flicker swings between 0.90 and 1.00 and grain
        // between −0.06 and +0.06. Alpha is kept.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float iTime;\n"
                + "uniform vec2 iResolution;\n"
                + "float rand(vec2 co) { return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453); }\n"
                + "void main() {\n"
                + "   vec4 c = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "   vec3 sepia = vec3(grey) * vec3(1.07, 0.74, 0.43);\n"
                + "   float flicker = 0.95 + 0.05 * sin(iTime * 40.0);\n"
                + "   float grain = (rand(textureCoordinate * iResolution + iTime) - 0.5) * 0.12;\n"
                + "   gl_FragColor = vec4(mix(c.rgb, sepia, 0.7) * flicker + grain, c.a);\n"
                + "}\n";
    }
}
