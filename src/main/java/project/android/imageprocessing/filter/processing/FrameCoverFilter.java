/*
 * Captures the first drawn frame as a bitmap. After the parent class draws, drawSub reads the
 * framebuffer once with glReadPixels, copies it into an ARGB bitmap, flips it vertically and
 * passes it to the registered callback.
 */
package project.android.imageprocessing.filter.processing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.IntBuffer;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Reads back the first drawn frame and hands it to the callback as a bitmap.
 */
public class FrameCoverFilter extends BasicFilter {
    private boolean isFristFrame=true;
    public void drawSub() {
        super.drawSub();
        // The flag is cleared even when width or height is zero, so only the first call ever gets
        // a chance to capture.
        if(isFristFrame) {
            int mWidth = getWidth();
            int mHeight = getHeight();
            if (mHeight > 0 && mWidth > 0) {
                // One int holds one RGBA pixel, so a 720x1280 frame needs 921600 ints.
                IntBuffer ib = IntBuffer.allocate(mWidth * mHeight);
                GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, ib);
                Bitmap result = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                result.copyPixelsFromBuffer(ib);
                Matrix matrix = new Matrix();
                // glReadPixels returns rows starting at the bottom, so scaling y by -1 puts the
                // top row first.
                matrix.postScale(1f, -1f);   //镜像垂直翻转
                matrix.postRotate(0f);
                Bitmap newBitmap = Bitmap.createBitmap(result, 0, 0, mWidth, mHeight, matrix, true);
                callback.bitmapCreated(newBitmap);
            }
            isFristFrame=false;
        }
    }

    public void setCallback(CoverFrameCallback callback) {
        this.callback = callback;
    }

    private CoverFrameCallback callback;

    public interface CoverFrameCallback
    {
        public void bitmapCreated(Bitmap bitmap);
    }
}
