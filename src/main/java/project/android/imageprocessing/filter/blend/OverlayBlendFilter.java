/*
 * A two-input blend in which slot 0 is the base, slot 1 is the overlay, and the result keeps the
 * base's alpha.
 */
package project.android.imageprocessing.filter.blend;

import project.android.imageprocessing.filter.MultiInputFilter;

/** Overlay blend of input 1 onto input 0. */
public class OverlayBlendFilter extends MultiInputFilter {
    public OverlayBlendFilter() {
        // Two slots, so the sources must be registered at locations 0 and 1.
        super(2);
    }

    @Override
    public String getFragmentShader() {
        // Per channel, a base below 0.5 uses 2 * base * over, otherwise the screen form. For
        // example, base 0.25 with over 0.5 gives 0.25, and base 0.75 with over 0.5 gives 0.75. The
        // overlay's alpha then mixes between the base and that result.
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "   vec4 base = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "   vec4 over = texture2D(inputImageTexture1, textureCoordinate);\n"
                + "   vec3 low = 2.0 * base.rgb * over.rgb;\n"
                + "   vec3 high = 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - over.rgb);\n"
                + "   vec3 overlay = mix(low, high, step(0.5, base.rgb));\n"
                + "   gl_FragColor = vec4(mix(base.rgb, overlay, over.a), base.a);\n"
                + "}\n";
    }
}
