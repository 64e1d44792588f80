/*
 * Recolours each pixel from two measures. Its mean brightness becomes an angle over a full turn,
 * which sets the red and blue balance through cos and sin. The ratio atan(r/g), scaled to 0..1,
 * sets the overall strength, and the output is opaque.
 */
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

public class InverChromiLumFilter extends BasicFilter {

	@Override
	public String getFragmentShader() {
		final String blendFS = "precision highp float;\n" + 
				"uniform sampler2D inputImageTexture0;\n" + 
				"varying vec2 textureCoordinate;\n" +
				"void main(){\n" +
				"   vec3 txt = texture2D(inputImageTexture0,textureCoordinate).rgb;\n" +
				"   vec3 col = txt/length(txt);\n" +
				"   float lum = (txt.r + txt.b + txt.g)/3.0;\n" +
				"   float rg = atan(txt.r/txt.g);\n" +
				"   lum *= 6.28318;\n" +
				"   rg = rg*0.6366199;\n" +
				"   col = vec3(rg*(.5 + .5 * cos(lum)), rg * .1, rg*(.5+.5*sin(lum)));\n" +
				"   gl_FragColor = vec4(col*2. , 1.0);\n" +
				"}\n";
		return blendFS;
	}
}
