/*
 * Callback pair for a decoded video channel being added, with its TextureInput and size, and
 * removed, by decode ID.
 */
package com.dorviria.piplineext;

import com.dorviria.piplineext.input.TextureInput;

public interface VideoChannelListenerEx {
    public void onVideoChannelAdded(long decodeId,
                                    TextureInput textureInput,
                                    int uWidth,
                                    int uHeight);

    public void onVideoChannelRemove(long decodeId, int physicsEncodeId);
}
