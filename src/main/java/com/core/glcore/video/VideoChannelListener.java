/*
 * Callback contract notified when a video channel is added, with its view, rotation and frame
 * rate, or when one is removed.
 */
package com.core.glcore.video;

import android.view.SurfaceView;

public interface VideoChannelListener {

    void onVideoChannelAdded(long textureId, SurfaceView textureView, int rotation, int frameRate) ;

    void onVideoChannelRemove(long textureId, int position) ;
}
