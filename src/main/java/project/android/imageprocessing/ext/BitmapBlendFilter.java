/*
 * Blends a texture made from a bitmap over the input: the shader moves the input colour toward the
 * bitmap colour by the bitmap's alpha and keeps the input's alpha. Setters on any thread only
 * store the bitmap and raise a flag under the object's lock, while passShaderValues on the drawing
 * thread uploads it once per change and binds it on unit 1.
 */
package project.android.imageprocessing.ext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/** Lays a bitmap (stretched to the frame) over its input by the bitmap's alpha. */
public class BitmapBlendFilter extends BasicFilter {
    private static final String UNIFORM_BLEND = "inputImageTexture1";

    private Bitmap blendBitmap;
    private boolean blendChanged;
    private int blendTexture;
    private int blendHandle;

    /** Taken up on the GL thread at the next frame. */
    public synchronized void setBlendBitmap(Bitmap bitmap) {
        blendBitmap = bitmap;
        blendChanged = true;
        dirty = true;
    }

    /** The bitmap from a file; a missing file leaves the bitmap as it was. */
    public void setBlendImagePath(String path) {
        // A null path, or a file BitmapFactory cannot decode, gives null and is ignored.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            setBlendBitmap(bitmap);
        }
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D " + UNIFORM_TEXTURE0 + ";\n"
                + "uniform sampler2D " + UNIFORM_BLEND + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "   vec4 base = texture2D(" + UNIFORM_TEXTURE0 + ", " + VARYING_TEXCOORD + ");\n"
                + "   vec4 over = texture2D(" + UNIFORM_BLEND + ", " + VARYING_TEXCOORD + ");\n"
                + "   gl_FragColor = vec4(mix(base.rgb, over.rgb, over.a), base.a);\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        blendHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_BLEND);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // Locking keeps the bitmap and its flag consistent with a setter running on another
        // thread.
        synchronized (this) {
            if (blendChanged) {
                blendChanged = false;
                // A null or recycled bitmap clears the flag without uploading, so the previous
                // texture, or id 0 if there is none, stays bound.
                if (blendBitmap != null && !blendBitmap.isRecycled()) {
                    blendTexture = uploadBitmap(blendBitmap, blendTexture);
                }
            }
        }
        // For example, a base red of 0.2 under a bitmap red of 1.0 with alpha 0.5 gives 0.6.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTexture);
        GLES20.glUniform1i(blendHandle, 1);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (blendTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{blendTexture}, 0);
            blendTexture = 0;
            // The flag is raised again when a bitmap is held, so once the program is rebuilt the
            // bitmap is uploaded anew.
            blendChanged = blendBitmap != null;
        }
    }
}
