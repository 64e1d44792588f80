/*
 * Input pipeline contract for a still image set by string, resource id or Bitmap, with its size.
 */
package com.dorviria.pub.momoInterface.input;

import android.graphics.Bitmap;

public interface IImageInputPipline extends IInputPipline {
    void setImage(String bg);

    void setImage(int resId);

    void setImage(Bitmap bitmap);

    int getImageWidth();

    int getImageHeight();
}
