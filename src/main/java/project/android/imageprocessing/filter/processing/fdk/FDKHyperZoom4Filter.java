/*
 * Magnifies the frame about its centre in a pulse that repeats four times a second, timed by iTime
 * from the time-window base class.
 */
package project.android.imageprocessing.filter.processing.fdk;

/** Zooms into the centre in four quick pulses per second, following the effect time. */
public class FDKHyperZoom4Filter extends BaseTimeSingleFilter {
    @Override
    public String getFragmentShader() {
        // At the start of each quarter second zoom is 1.25, and it eases back toward 1 as phase
        // nears 1; e.g. phase 0.5 gives 1.0625.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float iTime;\n"
                + "uniform vec2 iResolution;\n"
                + "void main() {\n"
                + "   float phase = fract(iTime * 4.0);\n"
                + "   float zoom = 1.0 + 0.25 * (1.0 - phase) * (1.0 - phase);\n"
                + "   vec2 uv = (textureCoordinate - 0.5) / zoom + 0.5;\n"
                + "   gl_FragColor = texture2D(inputImageTexture0, uv);\n"
                + "}\n";
    }
}
