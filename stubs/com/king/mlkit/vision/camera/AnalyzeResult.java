/*
 * Stand-in for jenly's MLKit camera result (com.king.mlkit.vision.camera.AnalyzeResult, from
 * com.github.jenly1314.MLKit, served only by JitPack): the analysed image and what was found in it.
 */
package com.king.mlkit.vision.camera;

import android.graphics.Bitmap;

public class AnalyzeResult<T> {

    private final Bitmap bitmap;
    private final T result;

    public AnalyzeResult(Bitmap bitmap, T result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public T getResult() {
        return result;
    }
}
