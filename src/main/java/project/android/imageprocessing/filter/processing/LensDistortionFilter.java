/*
 * Warps the image around its centre by an amount that changes over time, and samples red, green
 * and blue with slightly different strengths so the channels split apart. passShaderValues sends
 * the current time in seconds to the shader each frame. That time comes from the system clock
 * until setTimeStamp is called; after that, only the supplied timestamps are used.
 */
package project.android.imageprocessing.filter.processing;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.inter.IVideoTrackTime;

/**
 * Time-animated lens distortion with a per-channel offset.
 */
public class LensDistortionFilter extends BasicFilter implements IVideoTrackTime {
    public static final String UNIFORM_TIME = "time";
    /**
     * Location of the time uniform. It is set in initShaderHandles and used in passShaderValues,
     * so it must be looked up before any values are passed.
     */
    private int timeHandler;

    private float time = 0;

    private boolean useInnerTime = true;
    /**
     * Length of the time cycle in milliseconds, so the shader's time runs from 0 up to just under
     * 100 seconds and then wraps.
     */
    private long duration = 100000;

    public void initShaderHandles() {
        super.initShaderHandles();
        timeHandler = GLES20.glGetUniformLocation(programHandle, UNIFORM_TIME);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        if (useInnerTime) {
            // A clock reading ending in 23456 ms gives a time of 23.456 s.
            time = (System.currentTimeMillis() % duration) / 1000.0f;
        }
        GLES20.glUniform1f(timeHandler, time);
    }

    public void setTimeStamp(long time) {
        this.time = (time % duration) / 1000.0f;
        // This switches the filter to external time permanently; nothing in the class turns the
        // system clock back on.
        useInnerTime = false;
    }

    public String getFragmentShader() {
        String shader = "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float time;\n" +
                "vec2 computeUV( vec2 uv, float k, float kcube ){\n" +
                "    \n" +
                "    vec2 t = uv - .5;\n" +
                "    float r2 = t.x * t.x + t.y * t.y;\n" +
                "\tfloat f = 0.;\n" +
                "    \n" +
                "    if( kcube == 0.0){\n" +
                "        f = 1. + r2 * k;\n" +
                "    }else{\n" +
                "        f = 1. + r2 * ( k + kcube * sqrt( r2 ) );\n" +
                "    }\n" +
                "    \n" +
                "    vec2 nUv = f * t + .5;\n" +
                "    //nUv.y = 1. - nUv.y;\n" +
                " \n" +
                "    return nUv;\n" +
                "    \n" +
                "}\n" +
                "void main(){\n" +
                "vec2 uv = textureCoordinate;\n" +
                "  float k = 1.0 * 1.0/(tan( time * .9 ));\n" +
                "    float kcube = .5 * sin( time );\n" +
                "    \n" +
                "    float offset = .1 * tan( time * .5 );\n" +
                "float red = texture2D(inputImageTexture0,computeUV( uv, k + offset, kcube ) ).r;\n" +
                "float green = texture2D(inputImageTexture0,computeUV( uv, k, kcube ) ).g;\n" +
                "float blue = texture2D(inputImageTexture0,computeUV( uv, k - offset, kcube ) ).b;\n" +
                "gl_FragColor = vec4(red,green,blue,1.0);\n" +
                "}\n";

        return shader;
    }
}
