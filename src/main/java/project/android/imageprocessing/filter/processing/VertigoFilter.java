/*
 * Renders an animated horizontal double-vision effect. Each frame, passShaderValues turns the wall
 * clock into a time in seconds and uploads it to the shader's iTime uniform. The fragment shader
 * then averages each pixel with a copy of the image shifted sideways by an amount that oscillates
 * with that time.
 */
package project.android.imageprocessing.filter.processing;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class VertigoFilter extends BasicFilter {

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
            // Wall-clock milliseconds modulo duration, converted to seconds, so iTime runs from 0
            // to just under 100 and then wraps; for example, 1234567 ms gives 34567 / 1000 =
            // 34.567.
            time = (System.currentTimeMillis() % duration) / 1000.f;
        }

        GLES20.glUniform1f(timeHandler, time);
    }

    @Override
    public String getFragmentShader() {
        String linearRepeat =
                  "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float iTime;\n"
                + "void main(){\n"
                + " vec2 uv = textureCoordinate;\n"
                + " float magnitude = 0.02;\n"
                + " vec3 color = texture2D(inputImageTexture0, uv).rgb; "
                + "color += texture2D(inputImageTexture0, uv+vec2(sin(iTime*2.0)*magnitude - cos(iTime)*magnitude, 0.)).rgb; "
                + "color /= 2.0;\n"
                + " gl_FragColor = vec4(color,1.0);\n"
                + "}";
        return linearRepeat;
    }
}
