/*
 * Signs in as the moment's author, shows a FeedListView in a host activity, then opens
 * FeedDetailActivity for the same moment through its momentId extra. Deleting through the detail's
 * more menu and confirm dialog must finish the detail and show a toast. It must also remove the
 * moment from state() and update the list living in the other activity, leaving only the empty
 * cell.
 */
package com.pelrotia.avatar.feed;

import static com.pelrotia.avatar.social.MomentsTest.oneImage;
import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.feed2.FeedEmptyCell;
import backend.BackendState;

/** Deleting one's moment from its detail closes the detail and takes the card off the moments list. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailDeleteTest {

    @Test
    public void deleteFromTheDetailClosesItAndEmptiesTheList() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Moment moment = state().publishMoment(ann.user, "自己的", oneImage(), System.currentTimeMillis());
        signIn(ann);
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedListView list = new FeedListView(main);
        main.setContentView(list);
        // Two models while the one moment exists; after the delete the count must drop to one.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The detail opens from a plain intent carrying momentId, not through the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class).putExtra("momentId", moment.id);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, open).setup().get();
        View content = detail.findViewById(android.R.id.content);
        waitFor(() -> detail.getAdapter().getItemCount() > 0);
        // Lays the content out so the more button in the detail's rows exists to be found and
        // clicked.
        layout(content);
        findAll(content, R.id.feedMore).get(0).performClick();
        // Item 0 of the menu dialog is the delete; the confirmation is a second dialog.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ((AppCommonDialog) ShadowDialog.getLatestDialog()).sureView.performClick();

        waitFor(detail::isFinishing);
        assertEquals("动态已被删除", ShadowToast.getTextOfLatestToast());
        assertNull(state().moment(moment.id));
        // The list was never touched directly, so its update came from the delete made in the
        // detail.
        assertEquals(1, list.getAdapter().getModels().size());
        assertEquals(FeedEmptyCell.class, list.getAdapter().getModels().get(0).getClass());
    }
}
