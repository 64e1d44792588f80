/*
 * Adds a moving shine to the image using a fixed lighting model. The camera position changes with
 * the time value, so the shine rises and falls. passShaderValues sends the time each frame.
 * useInnerTime is private and nothing here changes it, so the time always comes from the system
 * clock, in seconds, wrapped every 100 seconds.
 */
package project.android.imageprocessing.filter.processing;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class OverburstFilter extends BasicFilter {
    public static final String UNIFORM_TIME = "iTime";
    private int timeHandler;

    private float time = 0;

    private boolean useInnerTime = true;
    private long duration = 100000;

    public void initShaderHandles() {
        super.initShaderHandles();
        // The uniform name must match the iTime declaration in the shader, or the time never
        // reaches it.
        timeHandler = GLES20.glGetUniformLocation(programHandle, UNIFORM_TIME);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        if (useInnerTime) {
            // Taking the clock modulo duration keeps the float small, so sin(5.0*iTime) stays
            // precise. For example, 123456 ms becomes 23.456 s.
            time = (System.currentTimeMillis() % duration) / 1000.0f;
        }
        GLES20.glUniform1f(timeHandler, time);
    }

    public String getFragmentShader() {
        String shader = "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float iTime;\n" +
                "void main(){\n" +
                "    vec3 u_color = vec3(1.0, 1.0, 1.0);\n" +
                "    vec2 i_uv = textureCoordinate;\n" +
                "    vec3 textureColor = texture2D(inputImageTexture0, i_uv).xyz;\n" +
                "    float u_ambientStrength = 0.05;\n" +
                "    vec3 ambientColor = u_color * u_ambientStrength;\n" +
                "    vec3 u_lightColor = vec3(1.0, 1.0, 1.0);\n" +
                "    vec3 i_lightDirection = vec3(1.0, 1.0, 1.0);\n" +
                "    vec3 i_normalDirection = vec3(1.0, 1.0, 1.0);\n" +
                "    vec3 lightDirection = normalize(i_lightDirection);\n" +
                "    vec3 normalDirection = normalize(i_normalDirection);\n" +
                "    vec3 diffuseColor = u_lightColor * max(dot(normalDirection, lightDirection), 0.0);\n" +
                "    float u_shininess = 32.0;\n" +
                "    vec3 u_specularIntensity = vec3(1.0, 1.0, 1.0);\n" +
                "    vec3 u_specularMaterial = vec3(1.0, 1.0, 1.0);\n" +
                "    vec3 i_cameraPosition = vec3(-(0.5+0.5*sin(5.0*iTime)), -1.0, -1.0);\n" +
                "    vec3 viewDirection = normalize(normalDirection - i_cameraPosition);\n" +
                "    vec3 reflectionDirection = reflect(-lightDirection, normalDirection);\n" +
                "    float spec = pow(max(dot(viewDirection, reflectionDirection), 0.0), u_shininess);\n" +
                "    vec3 specularColor = u_lightColor * spec * u_specularIntensity * u_specularMaterial;" +
                "    gl_FragColor = vec4(textureColor * (ambientColor + diffuseColor + specularColor), 1.0);\n" +
                "}";

        return shader;
    }
}
