package tv.danmaku.ijk.media.streamer;

import android.graphics.SurfaceTexture;

/** Takes the frames a source streams into a texture (camera, player, remote user). */
public interface MomoSurface {
    /**
     * A new frame is in the texture.
     *
     * @param userID         whose frame it is
     * @param surfaceTexture the SurfaceTexture feeding the texture
     * @param textureId      the OES texture holding the frame
     * @param extra          source-specific data, may be null
     */
    void updateTexImage(long userID, SurfaceTexture surfaceTexture, int textureId, Object extra);
}
