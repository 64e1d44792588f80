/*
 * Exercises friends' moments against the shared server: the feed card's name, text, like count and
 * gradient background, the like and comment actions from the card, and a like the server refuses.
 * In the detail screen it covers pinch-to-zoom, which moves the picture to an overlay and back,
 * and replying to a comment. Each test makes two friends, publishes on Bo's side, signs Ann in and
 * polls with waitFor, laying the tree out again wherever rows appear only after binding.
 */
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

import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * Returns one image entry shaped as a moment's picture list, 600 by 800 with a jpg extension;
     * it is public so other tests can publish moments with it.
     */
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

    /**
     * A bare activity is enough to host the list; the list loads its own data and is waited on
     * until the adapter holds at least one moment.
     */
    private FeedListView openList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedListView list = new FeedListView(activity);
        activity.setContentView(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Lays out the list once loaded, so the RecyclerView binds visible cards before the tests
        // read them.
        layout(list);
        return list;
    }

    /**
     * Reads the first view with the id, which for a single-moment list is that moment's card.
     */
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
        // With no likes the like view shows its label rather than a number.
        assertEquals("点赞", text(list, R.id.like));
        // Bo's background colour, a "start,end" gradient
        int[] colors = ((GradientDrawable) findAll(list, R.id.avatarBg).get(0).getBackground()).getColors();
        // Two colours mean the background was built as a gradient from the user's colour pair.
        assertEquals(2, colors.length);

        findAll(list, R.id.likeIcon).get(0).performClick();
        // The count changes from the label to "1" only once the like has been handled, so the wait
        // also covers the request's round trip.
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
        // Any toast counts: the test waits for the refusal to be reported and does not check its
        // text.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        layout(list);
        // The card must show the label and an unselected icon again, as before the click, once the
        // server has said no.
        assertEquals("点赞", text(list, R.id.like));
        assertFalse(findAll(list, R.id.likeIcon).get(0).isSelected());
    }

    @Test
    public void aCommentFromTheCardShowsAsARowAndCountsOnTheCard() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment moment = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        signIn(ann);
        FeedListView list = openList();

        // Tapping the card's comment control opens the input dialog, which becomes the latest
        // dialog.
        findAll(list, R.id.feedComment).get(0).performClick();
        InputTextMsgDialog dialog = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        dialog.inputEditText.setText("真美");
        dialog.sendButton.performClick();
        // Lays out on every poll, because the new comment row is only bound after a layout pass.
        waitFor(() -> {
            layout(list);
            return withText(list, R.id.comment, "真美") != null;
        });
        assertEquals(1, moment.comments.size());
        assertEquals("1", text(list, R.id.comment)); // the card's count, above the new row
    }

    /**
     * Builds a touch event with one finger per x,y pair, giving pointer ids 0, 1 and so on; an odd
     * trailing value is ignored, e.g. four values give two fingers. All fingers share one
     * timestamp, taken from the uptime clock.
     */
    private static MotionEvent fingers(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments set meta state, button state, precision 1 on both axes, device,
        // edge flags, source and flags, all zero apart from the precisions.
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchedPictureGoesBackIntoItsCardOnRelease() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment moment = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        signIn(ann);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class).putExtra("momentId", moment.id);
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitFor(() -> {
            layout(content);
            return !findAll(content, R.id.contentTouchView).isEmpty();
        });
        ViewGroup touch = (ViewGroup) findAll(content, R.id.contentTouchView).get(0);
        View picture = findAll(content, R.id.contentView).get(0);

        touch.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down at pointer index 1, which is shifted into the action's index
        // bits.
        touch.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200));
        // Each step spreads both fingers 20 px further apart on each axis; at step 5 they sit at
        // 0,0 and 300,300, so their distance grows from about 141 px to about 424 px, three times
        // the start.
        for (int i = 1; i <= 5; i++) {
            touch.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100 - 20 * i, 100 - 20 * i, 200 + 20 * i, 200 + 20 * i));
        }
        // while pinched the picture is shown over the screen, its card keeps its place
        assertEquals(activity.findViewById(R.id.drag_show_view), picture.getParent());
        // The card's own touch view is hidden while its picture is shown in the overlay.
        assertEquals(View.INVISIBLE, touch.getVisibility());
        layout(content);
        // Lifts pointer 1 first, then the last finger, the order a real two-finger release arrives
        // in.
        touch.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 300, 300));
        touch.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 0, 0));
        // The return to the card happens after release, so it is polled and the tree is laid out
        // again on each pass.
        waitFor(() -> {
            layout(content);
            return touch.getVisibility() == View.VISIBLE && picture.getParent() == touch;
        });
    }

    /**
     * Returns the first view with the id whose text matches exactly, or null; every view with that
     * id must be a TextView, or the cast fails.
     */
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
        // A null target makes this a plain comment from Bo, so the reply below has Bo as its
        // target.
        state().addComment(bo.user, moment.id, "第一条", null, System.currentTimeMillis());
        signIn(ann);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class).putExtra("momentId", moment.id);
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitFor(() -> {
            layout(content);
            return withText(content, R.id.comment, "第一条") != null;
        });
        // Clicking an existing comment row opens the input dialog as a reply to that comment's
        // author.
        withText(content, R.id.comment, "第一条").performClick();
        InputTextMsgDialog dialog = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        dialog.inputEditText.setText("回你");
        dialog.sendButton.performClick();

        waitFor(() -> moment.comments.size() == 2);
        // The reply is the second comment and must be addressed to Bo, the author of the comment
        // that was clicked.
        assertEquals(bo.user.id, moment.comments.get(1).toUserId);
        waitFor(() -> {
            layout(content);
            return withText(content, R.id.comment, "回复Bo：回你") != null;
        });
    }
}
