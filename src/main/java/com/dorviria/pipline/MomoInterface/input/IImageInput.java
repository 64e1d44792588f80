/*
 * Still-image source for the pipeline, started and stopped explicitly. Its image comes from a
 * Bitmap, a resource id or a path, and its width and height can be read.
 */
package com.dorviria.pipline.MomoInterface.input;

import android.graphics.Bitmap;

public interface IImageInput extends ISourceInput {
    void start();

    void stop();

    void setImage(Bitmap bitmap);

    void setImage(int resourceId);

    void setImage(String resourcePath);

    int getImageWidth();

    int getImageHeight();
}
