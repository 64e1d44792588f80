/*
 * Grades colours with a lookup image. The blue channel picks two of the 64 slices, red and green
 * pick a texel inside each, and the two samples are blended by the fraction of blue. The result is
 * mixed with the original by the intensity. The bitmap may be set from any thread but is uploaded
 * only inside passShaderValues, under this object's lock. Until a lookup texture exists the
 * intensity is sent as 0, so the input passes through unchanged.
 */
package project.android.imageprocessing.filter.colour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.processing.LookUpIntensityInterface;

/**
 * Colour grading through a 512x512 lookup image (an 8x8 grid of 64x64 blue slices), mixed with
 * the original by the intensity.
 */
public class LookupFilter extends BasicFilter implements LookUpIntensityInterface {
    private static final String UNIFORM_LOOKUP = "inputImageTexture1";
    private static final String UNIFORM_INTENSITY = "u_Intensity";

    private Bitmap lookupBitmap;
    /**
     * Set by setLookupBitmap and by destroy, and cleared when passShaderValues takes the bitmap.
     */
    private boolean lookupChanged;
    private int lookupTexture;
    private int lookupHandle;
    private int intensityHandle;
    /**
     * 1 gives the fully graded colour and 0 the original; values in between blend linearly.
     */
    private float intensity = 1.0f;

    public LookupFilter() {
        super();
    }

    /** The lookup image from a drawable resource. */
    public LookupFilter(Context context, int lookupId) {
        this();
        // If the decode yields null, the filter simply has no lookup.
        setLookupBitmap(BitmapFactory.decodeResource(context.getResources(), lookupId));
    }

    /** The lookup image from an asset. */
    public LookupFilter(Context context, String fileName) {
        this();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // A null decode here, like a failed open, leaves the filter without a lookup.
            setLookupBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // No lookup: the filter draws its input unchanged.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Taken up on the GL thread at the next frame. */
    public synchronized void setLookupBitmap(Bitmap bitmap) {
        // Synchronized with the upload in passShaderValues, so the bitmap is never swapped in the
        // middle of an upload.
        lookupBitmap = bitmap;
        lookupChanged = true;
        dirty = true;
    }

    /** The lookup image from a file; a missing file leaves the lookup as it was. */
    public void setLookUpPath(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            setLookupBitmap(bitmap);
        }
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        dirty = true;
    }

    @Override
    public String getFragmentShader() {
        // Worked example: blue 0.5 gives 31.5, so slices 31 (row 3, column 7) and 32 (row 4,
        // column 0) are mixed half and half. p maps red and green from 0..1 to texel centres from
        // 0.5/512 to 0.125 - 0.5/512 within a slice.
        return "precision highp float;\n"
                + "uniform sampler2D " + UNIFORM_TEXTURE0 + ";\n"
                + "uniform sampler2D " + UNIFORM_LOOKUP + ";\n"
                + "uniform float " + UNIFORM_INTENSITY + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "   vec4 colour = texture2D(" + UNIFORM_TEXTURE0 + ", " + VARYING_TEXCOORD + ");\n"
                + "   float blue = colour.b * 63.0;\n"
                + "   vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;\n"
                + "   vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;\n"
                + "   vec2 p = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * colour.rg;\n"
                + "   vec4 c1 = texture2D(" + UNIFORM_LOOKUP + ", q1 * 0.125 + p);\n"
                + "   vec4 c2 = texture2D(" + UNIFORM_LOOKUP + ", q2 * 0.125 + p);\n"
                + "   vec4 graded = mix(c1, c2, fract(blue));\n"
                + "   gl_FragColor = mix(colour, vec4(graded.rgb, colour.a), " + UNIFORM_INTENSITY + ");\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        lookupHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_LOOKUP);
        intensityHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_INTENSITY);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // The input stays bound to unit 0: the lookup image is uploaded and bound on unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        synchronized (this) {
            if (lookupChanged) {
                lookupChanged = false;
                if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
                    // The current id goes in and the returned id is kept, so lookupTexture follows
                    // each upload.
                    lookupTexture = uploadBitmap(lookupBitmap, lookupTexture);
                }
            }
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
        // The lookup sampler reads unit 1, where the texture was just bound.
        GLES20.glUniform1i(lookupHandle, 1);
        // Without a lookup image the input goes through unchanged.
        GLES20.glUniform1f(intensityHandle, lookupTexture == 0 ? 0f : intensity);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (lookupTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
            lookupTexture = 0;
            // A kept bitmap is marked for upload again, so a rebuilt filter gets its lookup back
            // on the next frame.
            lookupChanged = lookupBitmap != null;
        }
    }
}
