/*
 * Blends a sharp and a blurred input by distance from a circle centre. Pixels inside the circle
 * stay sharp and pixels outside it are blurred, with a soft band between.
 */
package project.android.imageprocessing.filter.processing;

import android.graphics.PointF;

/**
 * 自定义聚焦模糊效果的滤镜
 */

public class GaussianSelectiveBlurFilter extends GaussianBlurPositionFilter {

    public GaussianSelectiveBlurFilter(float findex, float aspectRatio, PointF pointF, float radiusPointF, float sigma) {
        super(findex, aspectRatio, pointF, radiusPointF, sigma);
    }

    @Override
    public String getFragmentShader() {

        // Both textures are sampled at the same coordinate, so they must be the same size.
        String shader = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float u_BlurSize;\n" +
                "uniform float u_AspectRatio;\n" +
                "uniform vec2 u_ExcludeCirclePoint;\n" +
                "uniform float u_ExcludeCircleRadius;\n" +
                "void main(){\n" +
                "   vec4 sharpImageColor = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "   vec4 blurredImageColor = texture2D(inputImageTexture1, textureCoordinate);\n" +
                "   vec2 texCoordAfterAspect = vec2(textureCoordinate.x, textureCoordinate.y * u_AspectRatio + 0.5 - 0.5 * u_AspectRatio);\n" +
                "   float distanceFromCenter = distance(u_ExcludeCirclePoint, texCoordAfterAspect);\n" +
                "   gl_FragColor = mix(sharpImageColor, blurredImageColor, smoothstep(u_ExcludeCircleRadius - u_BlurSize, u_ExcludeCircleRadius, distanceFromCenter));\n" +
                "}\n";

        return shader;
    }
}
