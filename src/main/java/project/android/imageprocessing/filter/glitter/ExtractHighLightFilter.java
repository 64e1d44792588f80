/*
 * Keeps only pixels that are both bright and clearly brighter than input 1, and outputs them in
 * their own colour on black with full alpha.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.MultiInputFilter;

/** The spots of input 0 brighter than their blurred surroundings (input 1). */
public class ExtractHighLightFilter extends MultiInputFilter {
    public ExtractHighLightFilter() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        // Uses Rec. 601 luma weights. Example: lum 0.8 against a surround of 0.6 gives a
        // difference of 0.2, about 0.65 of the way through the smoothstep ramp, and passes the 0.6
        // floor, so the pixel keeps roughly 65% of its colour.
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec3 sharp = texture2D(inputImageTexture0, textureCoordinate).rgb;\n"
                + "   vec3 halo = texture2D(inputImageTexture1, textureCoordinate).rgb;\n"
                + "   float lum = dot(sharp, vec3(0.299, 0.587, 0.114));\n"
                + "   float around = dot(halo, vec3(0.299, 0.587, 0.114));\n"
                + "   float high = smoothstep(0.05, 0.3, lum - around) * step(0.6, lum);\n"
                + "   gl_FragColor = vec4(sharp * high, 1.0);\n"
                + "}\n";
    }
}
