/*
 * Wraps the Unity player as an Android view and adds nothing beyond passing the context to
 * UnityPlayer.
 */
package com.pelrotia.avatar.demo.unity;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class AvatarUnityView extends UnityPlayer {
    
    public AvatarUnityView(Context contextwrapper) {
        super(contextwrapper);
    }
}
