package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendState;

/** Job 2: the figure screen as MainActivity starts it, and Unity's confirm coming back. */
@RunWith(RobolectricTestRunner.class)
public class FigureUnityTest {

    @Test
    public void loadsTheSceneAndShowsTheConfirmViewWhenUnityConfirms() {
        BackendState.Login login = newUser("Mia");
        signIn(login);
        UnityPlayer.clearSentMessages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FigureUnityActivity.class);
        intent.putExtra("user3DModel", (String) null);
        ActivityController<FigureUnityActivity> controller = Robolectric.buildActivity(FigureUnityActivity.class, intent).setup();
        FigureUnityActivity activity = controller.get();

        String[] first = UnityPlayer.getSentMessages().get(0);
        assertEquals("AppMessageHandler", first[0]);
        assertTrue(first[2], first[2].contains("\"messageType\": 1000") && first[2].contains(login.user.id + "_bar.png"));

        UnityMessenger.sendMessageToApp("{\"messageType\": 2000, \"content\": {}}");
        waitFor(() -> activity.sureView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.sureView.getEnter().performClick();
        assertTrue(activity.isFinishing());
        String[] last = UnityPlayer.getSentMessages().get(UnityPlayer.getSentMessages().size() - 1);
        assertTrue(last[2].contains("1007"));
    }
}
