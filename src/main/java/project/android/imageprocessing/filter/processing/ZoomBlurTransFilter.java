/*
 * Draws a pulsing radial zoom blur. passShaderValues feeds a wrapping wall-clock time into iTime.
 * The fragment shader turns that time into a progress value, eases it into a blur strength, and
 * averages 21 weighted samples taken along the line from each pixel toward the image centre.
 * initShaderHandles must look up timeHandler against the linked program before passShaderValues
 * uploads to it.
 */
package project.android.imageprocessing.filter.processing;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class ZoomBlurTransFilter extends BasicFilter {

    public static final String UNIFORM_TIME = "iTime";
    private int timeHandler;

    private float time = 0;
    private boolean useInnerTime = true;
    private long duration = 100000;

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

        timeHandler = GLES20.glGetUniformLocation(programHandle, UNIFORM_TIME);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();

        if (useInnerTime) {
            // Milliseconds modulo duration, converted to seconds, so iTime cycles through 0 to
            // 99.999 and wraps every 100 seconds.
            time = (System.currentTimeMillis() % duration) / 1000.f;
        }
        GLES20.glUniform1f(timeHandler, time);
    }

    @Override
    public String getFragmentShader() {
        // progress = sin(2*iTime)*0.5+0.5 stays in 0..1. Linear_ease with change 0 keeps the
        // centre at (0.5, 0.5). Sinusoidal_easeInOut uses duration 0.5, so strength is 0 at
        // progress 0, peaks at 0.3 at progress 0.5, and is back to 0 at progress 1. Samples sit at
        // toCenter * percent * strength, so at strength 0.3 the farthest one reaches about 30% of
        // the way to the centre. The random offset, below 0.5, jitters sample positions per
        // fragment. The weight percent - percent² is largest near the middle of the line, and
        // dividing by total normalises the sum.
        String linearRepeat =
                  "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float iTime;\n"
                + " const float strength = 0.3;\n"
                + " const float PI = 3.141592653589793;\n"
                + " float Linear_ease(in float begin, in float change, in float duration, in float time) {\n"
                + "    return change * time / duration + begin;\n"
                + " }\n"
                + " float Exponential_easeInOut(in float begin, in float change, in float duration, in float time) {\n"
                + "    if (time == 0.0)\n"
                + "        return begin;\n"
                + "    else if (time == duration)\n"
                + "        return begin + change;\n"
                + "    time = time / (duration / 2.0);\n"
                + "    if (time < 1.0)\n"
                + "        return change / 2.0 * pow(2.0, 10.0 * (time - 1.0)) + begin;\n"
                + "    return change / 2.0 * (-pow(2.0, -10.0 * (time - 1.0)) + 2.0) + begin;\n"
                + " }\n"
                + " float Sinusoidal_easeInOut(in float begin, in float change, in float duration, in float time) {\n"
                + "    return -change / 2.0 * (cos(PI * time / duration) - 1.0) + begin;\n"
                + " }\n"
                + " float random(in vec3 scale, in float seed) {\n"
                + "    return fract(sin(dot(gl_FragCoord.xyz + seed, scale)) * 43758.5453 + seed);\n"
                + " }\n"
                + " vec3 crossFade(in vec2 uv, in float dissolve) {\n"
                + "    return mix(texture2D(inputImageTexture0, uv).rgb, texture2D(inputImageTexture0, uv).rgb, dissolve);\n"
                + " }"
                + "void main(){\n"
                + "    vec2 texCoord = textureCoordinate;\n"
                + "    float progress = sin(iTime*2.0) * 0.5 + 0.5;\n"
                + "    vec2 center = vec2(Linear_ease(0.5, 0.0, 1.0, progress),0.5);\n"
                + "    float dissolve = Exponential_easeInOut(0.0, 1.0, 1.0, progress);\n"
                + "    float strength = Sinusoidal_easeInOut(0.0, strength, 0.5, progress);\n"
                + "    vec3 color = vec3(0.0);\n"
                + "    float total = 0.0;\n"
                + "    vec2 toCenter = center - texCoord;\n"
                + "    float offset = random(vec3(12.9898, 78.233, 151.7182), 0.0)*0.5;\n"
                + "    for (float t = 0.0; t <= 20.0; t++) {\n"
                + "        float percent = (t + offset) / 20.0;\n"
                + "        float weight = 1.0 * (percent - percent * percent);\n"
                + "        color += crossFade(texCoord + toCenter * percent * strength, dissolve) * weight;\n"
                + "        total += weight;\n"
                + "    }"
                + "    gl_FragColor =vec4(color / total, 1.0);\n"
                + "}";
        return linearRepeat;
    }
}
