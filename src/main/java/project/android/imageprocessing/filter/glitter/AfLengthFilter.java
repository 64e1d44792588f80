/*
 * Fragment-shader filter that reads two textures, srcTex and dstTex, and for each colour channel
 * outputs the larger of the source clamped to 1.0 and the destination lowered by afLength, with
 * alpha written as 0. The uniform handle is fetched during GL setup and afLength is uploaded
 * whenever shader values are passed.
 */
package project.android.imageprocessing.filter.glitter;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class AfLengthFilter extends BasicFilter {
    public final String UNIFORM_AF_LENGTH = "afLength";

    public int handlerAfLength;
    /**
     * Subtracted from every dstTex channel: dst 0.7 with afLength 0.2 gives 0.5, so a src of 0.3
     * outputs 0.5 while a src of 1.3 clamps to 1.0 and wins.
     */
    public float afLength;

    private String shader =
            "precision highp float; \n" +
                    "varying vec2 TexCoord; \n" +
                    "uniform float afLength;\n" +
                    "uniform sampler2D srcTex;\n" +
                    "uniform sampler2D dstTex;\n" +
                    "void main(){ \n" +

                    " vec3 src= min(texture2D(srcTex, TexCoord).rgb,vec3(1.0));\n" +
                    " vec3 dst= (texture2D(dstTex, TexCoord).rgb-afLength);\n" +
                    " gl_FragColor = vec4(max(src,dst),0.0);\n" +
                    "}";

    @Override
    public void initWithGLContext() {
        super.initWithGLContext();
        // Fetched only after the superclass initialisation has run.
        handlerAfLength = GLES20.glGetUniformLocation(programHandle, UNIFORM_AF_LENGTH);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(handlerAfLength, afLength);
    }

    @Override
    public String getFragmentShader() {
        return shader;
    }
}
