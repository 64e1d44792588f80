/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer from Unity's
 * unity-classes.jar, which no registry serves and whose native engine cannot run here). It renders
 * nothing: it is an empty FrameLayout the app can lay its overlays on, it keeps the activity it
 * runs in, and it keeps every message the app sends to the Unity scene, in order, so the app's side
 * of each exchange can be seen.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** The activity the latest player was created in, as Unity's own player keeps it. */
    public static Activity currentActivity;

    private static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /** Sends {@code message} to {@code method} of the scene's game object {@code gameObject}. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }

    /** The messages sent so far, oldest first, each as {gameObject, method, message}. */
    public static List<String[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    public static void clearSentMessages() {
        sentMessages.clear();
    }
}
