/*
 * Tests the publish screen reached through PublishHelper's album path. pickAndOpen writes the
 * given bytes to a temp file and lets PublishHelper start the album pick. It then returns the file
 * uri as the album result and builds FeedPublishActivity from the intent PublishHelper starts
 * next. The tests wait on uploadDone and read guid, originGuid and mediaData to tie the screen's
 * uploads to files in state(). Valid PNG bytes publish; bytes that are not an image, or none at
 * all, raise the failure dialog, whose confirm button retries.
 */
package com.pelrotia.avatar.feed;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendState;
import feed.publish.PublishHelper;

/** Publishing a moment: the photo picked from the album is uploaded, stylised and then posted. */
@RunWith(RobolectricTestRunner.class)
public class FeedPublishTest {

    /**
     * Real 40 by 30 PNG bytes that the stylise step can read, unlike the byte arrays the failure
     * tests pass.
     */
    static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0x336699);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Picks the bytes as the album's photo, as the moments tab does, and opens the screen PublishHelper starts. */
    private FeedPublishActivity pickAndOpen(byte[] photo) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), photo);
        PublishHelper.INSTANCE.pickImage(host);
        // Pops the album pick intent so the next getNextStartedActivity returns the publish
        // screen.
        shadowOf(host).getNextStartedActivity();
        PublishHelper.INSTANCE.onActivityResult(PublishHelper.REQUEST_ALBUM, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent open = shadowOf(host).getNextStartedActivity();
        // Confirms PublishHelper opened FeedPublishActivity and not another screen before it is
        // built.
        assertEquals(FeedPublishActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FeedPublishActivity.class, open).setup().get();
    }

    @Test
    public void stylisedPhotoIsPublishedWithItsOriginal() throws Exception {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedListView list = new FeedListView(main);
        main.setContentView(list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        FeedPublishActivity activity = pickAndOpen(png());

        waitFor(() -> activity.uploadDone);
        assertEquals(View.GONE, activity.binding.progressLayout.getVisibility());
        // guid names the stylised file; it must exist in state() once uploadDone is set.
        assertTrue(state().file(activity.guid) != null);

        activity.binding.tilFeed.setText("海边");
        activity.binding.publishButton.performClick();
        waitFor(activity::isFinishing);
        BackendState.Moment moment = state().userMoments(ann.user, ann.user.id, 0, 10).items.get(0);
        assertEquals("海边", moment.title);
        Map<String, Object> image = moment.images.get(0);
        // original and trans end with the two guids: the uploaded photo and its stylised result.
        assertTrue(((String) image.get("original")).endsWith(activity.originGuid));
        assertTrue(((String) image.get("trans")).endsWith(activity.guid));
        // the moments list puts the new moment on top
        waitFor(() -> list.getAdapter().getModel(0) instanceof app.feed2.FeedCellModel);
        assertEquals(moment.id, ((app.feed2.FeedCellModel) list.getAdapter().getModel(0)).feed.momentId);
    }

    @Test
    public void publishWaitsForTheStyliseAndAFailedStyliseIsRetriedAlone() throws Exception {
        signIn(newUser("Bo"));
        // the server takes the upload but cannot read it as a picture
        FeedPublishActivity activity = pickAndOpen("not a picture".getBytes());
        // Clicked right after opening, before the stylise has finished, so the screen only shows a
        // toast and posts nothing.
        activity.binding.publishButton.performClick();
        assertEquals("等待转换完成", ShadowToast.getTextOfLatestToast());

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppCommonDialog);
        AppCommonDialog dialog = (AppCommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("图片风格化失败了", dialog.titleView.getText().toString());
        // The uploaded file's name is kept so its bytes can be replaced before the retry.
        String uploaded = activity.mediaData.getFilename();
        // putFileAt overwrites the stored copy with a real PNG, so a retry that stylises the same
        // upload now succeeds.
        state().putFileAt(uploaded, png());
        dialog.sureView.performClick();

        waitFor(() -> activity.uploadDone);
        // originGuid still equals the first upload's name: the retry stylised again without
        // uploading anew.
        assertEquals(uploaded, activity.originGuid);
        // The earlier publish click was not queued; the screen stays open after the retry
        // succeeds.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedUploadIsRetriedFromTheUpload() throws Exception {
        signIn(newUser("Cy"));
        // Zero bytes make the upload itself fail, so uploadDone stays false.
        FeedPublishActivity activity = pickAndOpen(new byte[0]);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppCommonDialog);
        AppCommonDialog dialog = (AppCommonDialog) ShadowDialog.getLatestDialog();
        // A failed upload shows the same dialog title as a failed stylise.
        assertEquals("图片风格化失败了", dialog.titleView.getText().toString());
        assertFalse(activity.uploadDone);
        // The progress layout is hidden while the dialog waits for the retry.
        assertEquals(View.GONE, activity.binding.progressLayout.getVisibility());

        // feedImagePathLocal is the local file the upload reads; writing a PNG there gives the
        // retry real bytes to send.
        Files.write(new File(activity.feedImagePathLocal).toPath(), png());
        dialog.sureView.performClick();
        waitFor(() -> activity.uploadDone);
        // A file under originGuid exists only after a fresh upload, showing the retry started from
        // the upload.
        assertTrue(state().file(activity.originGuid) != null);
    }
}
