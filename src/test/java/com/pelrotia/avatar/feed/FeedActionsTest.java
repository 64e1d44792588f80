/*
 * Builds a FeedListView in a bare AppCompatActivity for a signed-in user whose friend has
 * published moments, and checks each card action against the server state. openList waits for the
 * adapter to hold models and lays the list out so view holders exist. cells filters the adapter's
 * models by class. chooseFromSheetAndConfirm clicks a card's more button, picks the first sheet
 * item and confirms. Each test reads the server's reports, moments, comments and likes to see that
 * the request arrived, and reads the list's models to see that the screen followed.
 */
package com.pelrotia.avatar.feed;

import static com.pelrotia.avatar.social.MomentsTest.oneImage;
import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.ui.AppCommonDialog;
import com.talvetra.android.mm.cement2.CementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.feed2.ClickDispatcher;
import app.feed2.CommentDialogListener;
import app.feed2.FeedCellModel;
import app.feed2.FeedCommentCell;
import backend.BackendState;

/** The actions on the cards of the friends' moments list: more-menu, comment menu and like. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    private FeedListView openList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedListView list = new FeedListView(activity);
        activity.setContentView(list);
        // Models arrive asynchronously from the server; without the wait the list would still be
        // empty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Layout makes the RecyclerView bind its holders, which findAll and
        // findViewHolderForAdapterPosition both need.
        layout(list);
        return list;
    }

    private static <T> List<T> cells(FeedListView list, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (CementModel<?> m : list.getAdapter().getModels()) {
            // isInstance also accepts subclasses; the result keeps the adapter's order.
            if (type.isInstance(m)) {
                found.add(type.cast(m));
            }
        }
        return found;
    }

    private static void chooseFromSheetAndConfirm(View more) {
        more.performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is the first entry, which reports another user's moment and deletes one's own, as
        // the assertions below show.
        shadowOf(sheet.getListView()).performItemClick(0);
        ((AppCommonDialog) ShadowDialog.getLatestDialog()).sureView.performClick();
    }

    @Test
    public void ownerDeletesOwnMomentOthersReportIt() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment bos = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        BackendState.Moment anns = state().publishMoment(ann.user, null, oneImage(), System.currentTimeMillis());
        signIn(ann);
        FeedListView list = openList();

        // newest first: Ann's own card, then Bo's
        int reports = state().reports().size();
        chooseFromSheetAndConfirm(findAll(list, R.id.feedMore).get(1));
        waitFor(() -> state().reports().size() > reports);
        BackendState.Report report = state().reports().get(state().reports().size() - 1);
        assertEquals("moment", report.type);
        assertEquals(bos.id, report.targetId);

        chooseFromSheetAndConfirm(findAll(list, R.id.feedMore).get(0));
        // Only the deleted card leaves the list; the server no longer holds Ann's moment, and Bo's
        // card stays.
        waitFor(() -> cells(list, FeedCellModel.class).size() == 1);
        assertEquals(null, state().moment(anns.id));
        assertEquals(bos.id, cells(list, FeedCellModel.class).get(0).feed.momentId);
    }

    @Test
    public void commentMenuDeletesOwnCommentAndReportsAnother() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment moment = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        BackendState.Comment bos = state().addComment(bo.user, moment.id, "他的", null, System.currentTimeMillis());
        state().addComment(ann.user, moment.id, "我的", null, System.currentTimeMillis());
        signIn(ann);
        FeedListView list = openList();
        List<FeedCommentCell> comments = cells(list, FeedCommentCell.class);
        assertEquals(2, comments.size());
        // The content picks out whose comment each cell holds, so nothing rests on the order the
        // server returns.
        FeedCommentCell mine = comments.get(0).feedComment.content.equals("我的") ? comments.get(0) : comments.get(1);
        FeedCommentCell his = mine == comments.get(0) ? comments.get(1) : comments.get(0);

        int reports = state().reports().size();
        // The second argument picks the menu entry: 1 reports another user's comment and 0 deletes
        // one's own, as the assertions show; the dialog argument is passed as null.
        new CommentDialogListener(his, 1).onClick(null, 0);
        waitFor(() -> state().reports().size() > reports);
        BackendState.Report report = state().reports().get(state().reports().size() - 1);
        assertEquals("comment", report.type);
        assertEquals(bos.id, report.targetId);

        new CommentDialogListener(mine, 0).onClick(null, 0);
        waitFor(() -> cells(list, FeedCommentCell.class).size() == 1);
        // The server's moment keeps only Bo's comment.
        assertEquals(1, moment.comments.size());
        assertEquals("他的", moment.comments.get(0).content);
    }

    @Test
    public void cardUnlikeChangesTheCountOnlyWhenTheServerTakesIt() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment kept = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        BackendState.Moment gone = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        // Both moments start liked by Ann, so each card shows a count of 1.
        state().like(ann.user, kept.id, true, System.currentTimeMillis());
        state().like(ann.user, gone.id, true, System.currentTimeMillis());
        signIn(ann);
        FeedListView list = openList();
        // Removed after the list has loaded, so the card still shows while the unlike for it is
        // refused on the server.
        state().removeMoment(bo.user, gone.id);

        List<FeedCellModel> cards = cells(list, FeedCellModel.class);
        for (FeedCellModel card : cards) {
            int position = list.getAdapter().getModels().indexOf(card);
            FeedCellModel.FeedViewHolder holder = (FeedCellModel.FeedViewHolder)
                    list.getRecyclerView().findViewHolderForAdapterPosition(position);
            assertEquals("1", holder.getLikeView().getText().toString());
            // The click on an already-liked card's icon sends an unlike.
            new ClickDispatcher(card, holder, 0).onClick(holder.getLikeIconView());
            if (card.feed.momentId.equals(kept.id)) {
                // With the like gone, the count text falls back to the label shown when there are
                // no likes.
                waitFor(() -> holder.getLikeView().getText().toString().equals("点赞"));
                assertTrue(kept.likedBy.isEmpty());
            } else {
                // A refused request ends in a toast; the count and the selected icon must be
                // unchanged afterwards.
                waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
                assertEquals("1", holder.getLikeView().getText().toString());
                assertTrue(holder.getLikeIconView().isSelected());
            }
        }
    }
}
