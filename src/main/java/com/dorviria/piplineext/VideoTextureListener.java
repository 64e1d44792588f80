/*
 * Channel add and remove callbacks where the added channel arrives with a
 * SurfaceTextureReadyListener. Its onTextureReady receives a SurfaceTexture instead of a
 * TextureInput.
 */
package com.dorviria.piplineext;

import android.graphics.SurfaceTexture;

public interface VideoTextureListener {
    public void onVideoChannelAdded(long decodeId,
                                    SurfaceTextureReadyListener textureReadyListener,
                                    int uWidth,
                                    int uHeight);

    public void onVideoChannelRemove(long decodeId, int physicsEncodeId);

    interface SurfaceTextureReadyListener {
        public void onTextureReady(SurfaceTexture surfaceTexture);
    }
}
