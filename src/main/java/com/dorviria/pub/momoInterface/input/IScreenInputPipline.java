/*
 * Screen input pipeline contract: start capture from a MediaProjection and update the orientation
 * with a projection.
 */
package com.dorviria.pub.momoInterface.input;

import android.media.projection.MediaProjection;

public interface IScreenInputPipline extends IInputPipline{
    void startScreenRecord(MediaProjection presentation);

    void updateScreenOrientation(int newOrientation, MediaProjection presentation);
}
