/*
 * Pinch variant of the bulge filter that reuses the parent's centre, radius, amount and aspect
 * uniforms and replaces only the fragment shader.
 */
package project.android.imageprocessing.filter.effect;

import android.graphics.PointF;

public class PinchDistortionFilter extends BulgeDistortionFilter{

    public PinchDistortionFilter(PointF pointF,float radius,float distortionAmount,float aspectRatio) {
        super(pointF,radius,distortionAmount,aspectRatio);
    }

    @Override
    public String getFragmentShader()
    {
        // Distance is measured with y stretched about 0.5 by the aspect ratio so the affected area
        // is round, but sampling uses the raw coordinates. Inside the radius, the offset from the
        // centre is multiplied by 1 + (radius - dist) / radius * amount. For example, radius 0.25,
        // amount 0.5 and dist 0.125 give 1.25, so pixels are fetched from farther out and the
        // content is drawn toward the centre.
        final String colorFS = "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +

                "uniform vec2 u_Center;\n" +
                "uniform float u_Radius;\n" +
                "uniform float u_DistortionAmount;\n"+

                "uniform float u_AspectRatio;\n" +

                "void main(){\n" +
                "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * u_AspectRatio + 0.5 - 0.5 * u_AspectRatio));\n" +
                "   highp float dist = distance(u_Center, textureCoordinateToUse);\n"+
                "   textureCoordinateToUse = textureCoordinate;\n" +
                "   if (dist < u_Radius) {\n" +
                "     textureCoordinateToUse -= u_Center;\n" +
                "     highp float percent = 1.0 + (u_Radius - dist) / u_Radius * u_DistortionAmount;\n"+
                "     textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
                "     textureCoordinateToUse += u_Center;\n" +
                "   }\n" +
                "   gl_FragColor = texture2D(inputImageTexture0, textureCoordinateToUse);\n" +
                "}\n";

        return colorFS ;

    }
}
