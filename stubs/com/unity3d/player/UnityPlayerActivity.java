/*
 * Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity from Unity's export,
 * which no registry serves): an activity whose content is the stand-in UnityPlayer, kept in
 * mUnityPlayer for subclasses to add their views to.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
