package com.pelrotia.avatar.social;

import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.feed.FeedDetailActivity;
import com.pelrotia.framework.ui.InputTextMsgDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import com.pelrotia.avatar.R;
import com.pelrotia.avatar.feed.FeedListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    public static List<Map<String, Object>> oneImage() {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("original", "orig.jpg");
        image.put("trans", "http://api.primary.example/files/trans.jpg");
        image.put("wt", 600);
        image.put("ht", 800);
        image.put("ext", "jpg");
        List<Map<String, Object>> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    private FeedListView openList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedListView list = new FeedListView(activity);
        activity.setContentView(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) findAll(root, id).get(0)).getText().toString();
    }

    @Test
    public void friendsMomentsShowAndALikeCounts() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment moment = state().publishMoment(bo.user, "海边", oneImage(), System.currentTimeMillis());
        signIn(ann);

        FeedListView list = openList();
        assertEquals("Bo", text(list, R.id.username));
        assertEquals("海边", text(list, R.id.contentDesc));
        assertEquals("点赞", text(list, R.id.like));

        findAll(list, R.id.likeIcon).get(0).performClick();
        waitFor(() -> text(list, R.id.like).equals("1"));
        assertTrue(moment.likedBy.contains(ann.user.id));
        assertTrue(findAll(list, R.id.likeIcon).get(0).isSelected());
    }

    @Test
    public void aRefusedLikeLeavesTheCountAsItWas() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment moment = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        signIn(ann);
        FeedListView list = openList();

        // Bo deletes the moment after Ann's list loaded: the server refuses her like.
        state().removeMoment(bo.user, moment.id);
        findAll(list, R.id.likeIcon).get(0).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        layout(list);
        assertEquals("点赞", text(list, R.id.like));
        assertFalse(findAll(list, R.id.likeIcon).get(0).isSelected());
    }

    private static View withText(View root, int id, String text) {
        for (View v : findAll(root, id)) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheCommentsAndAReplyGoesToTheCommenter() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        state().publishMoment(ann.user, null, oneImage(), System.currentTimeMillis());
        BackendState.Moment moment = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        state().addComment(bo.user, moment.id, "第一条", null, System.currentTimeMillis());
        signIn(ann);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class).putExtra("momentId", moment.id);
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitFor(() -> {
            layout(content);
            return withText(content, R.id.comment, "第一条") != null;
        });
        withText(content, R.id.comment, "第一条").performClick();
        InputTextMsgDialog dialog = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        dialog.inputEditText.setText("回你");
        dialog.sendButton.performClick();

        waitFor(() -> moment.comments.size() == 2);
        assertEquals(bo.user.id, moment.comments.get(1).toUserId);
        waitFor(() -> {
            layout(content);
            return withText(content, R.id.comment, "回复Bo：回你") != null;
        });
    }
}
