/*
 * Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity from Unity's export,
 * which no registry serves): an activity whose content is the stand-in UnityPlayer, kept in
 * mUnityPlayer for subclasses to add their views to. The app's export of it is an AppCompatActivity:
 * the room's more-menu shows its panels through getSupportFragmentManager of this activity.
 */
package com.unity3d.player;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;

/**
 * No lifecycle, focus or key events are passed on to the player here, whereas Unity's activity
 * forwards them to its UnityPlayer.
 */
public class UnityPlayerActivity extends AppCompatActivity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
