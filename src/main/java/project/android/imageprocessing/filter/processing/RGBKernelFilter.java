/*
 * Turns the image into edge lines. Each output pixel takes the grey values of a 3x3 neighbourhood,
 * applies a different fixed kernel for red, green and blue, and scales the result. The class
 * passes no uniforms, and setTimeStamp does nothing, so the output depends only on the input
 * image.
 */
package project.android.imageprocessing.filter.processing;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.inter.IVideoTrackTime;

/**
 * Applies fixed 3x3 kernels to the grey value, one kernel per colour channel.
 */
public class RGBKernelFilter extends BasicFilter implements IVideoTrackTime {

    public RGBKernelFilter() {
    }

    public String getFragmentShader() {
        String shader = "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main(){\n" +
                " vec2 uv = textureCoordinate;\n" +
                "    mat3 kernelr = mat3(\n" +
                "        vec3(-1., -1., -1.),\n" +
                "        vec3( 2.,  2.,  2.),\n" +
                "        vec3(-1., -1., -1.)\n" +
                "    );\n" +
                "    mat3 kernelg = mat3(\n" +
                "        vec3(-1.,  2., -1.),\n" +
                "        vec3(-1.,  2., -1.),\n" +
                "        vec3(-1.,  2., -1.)\n" +
                "    );\n" +
                "    mat3 kernelb = mat3(\n" +
                "        vec3( 0.,  0.,  0.),\n" +
                "        vec3( 0.,  0.,  0.),\n" +
                "        vec3( 0.,  0.,  0.)\n" +
                "    );\n" +
                "    vec3 sum = vec3(0);\n" +
                "    for(int x = -1; x <= 1; ++x)\n" +
                "    {\n" +
                "        for(int y = -1; y <= 1; ++y)\n" +
                "        {\n" +
                "            vec3 val3 = texture2D(inputImageTexture0, vec2(x,y) / 1000. + uv).rgb;\n" +
                "            float val = (val3.r + val3.g + val3.b) / 3.;\n" +
                "            \n" +
                "            sum.r += val * kernelr[x + 1][y + 1];\n" +
                "            sum.g += val * kernelg[x + 1][y + 1];\n" +
                "            sum.b += val * kernelb[x + 1][y + 1];\n" +
                "        }\n" +
                "    }\n" +
                "    vec3 act = sum  * 5.;\n" +
                "    gl_FragColor = vec4(act,1.0);\n" +
                "}\n";
        return shader;
    }

    /**
     * This is an empty body, so timestamps have no effect on this filter.
     */
    public void setTimeStamp(long time) {

    }
}
