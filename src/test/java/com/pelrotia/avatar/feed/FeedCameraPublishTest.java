/*
 * Drives the moments tab end to end in Robolectric. A signed-in user with no moments opens
 * FeedFragment, whose list then holds one model, the empty cell. The test pops each intent the
 * activities start and plays the camera by writing a PNG into the intent's EXTRA_OUTPUT uri.
 * Results are fed back through PublishHelper or receiveResult, and a retake reaches the same
 * publish screen through controller.newIntent while waitFor polls its upload flags. Finally the
 * published moment is read from state() and deleted through the card's menu and confirm dialog.
 */
package com.pelrotia.avatar.feed;

import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static com.pelrotia.avatar.social.SocialTestSupport.modePanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.main.FeedFragment;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import app.feed2.FeedEmptyCell;
import backend.BackendState;
import feed.publish.PublishHelper;

/**
 * Publishing from the camera (the empty list's button picks from the album): the tab's sheet and the publish screen's mode sheet both open the
 * system camera; its photo is uploaded, stylised and published; deleting the just-published
 * moment leaves the list empty again, without its divider.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCameraPublishTest {

    /** The camera app: writes a width x height photo into the capture request's output. */
    private static void takePhoto(Intent capture, int width, int height) throws Exception {
        // Fails at once if the caller handed on something other than a capture request, such as
        // the album pick.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0x996633);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO writes real PNG bytes, so the app can decode the photo and learn its size; the
        // asserts on widths 40 and 50 below depend on this.
        ImageIO.write(image, "png", png);
        // The uri is the one the app put into the capture intent; writing through the
        // application's content resolver puts the photo where the app asked the camera to put it.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            out.write(png.toByteArray());
        }
    }

    @Test
    public void cameraPhotoFromTheModeSheetIsPublishedAndItsDeleteEmptiesTheList() throws Exception {
        BackendState.Login dee = newUser("Dee");
        signIn(dee);
        // Camera and storage are granted up front so no permission prompt stands between the
        // clicks and the intents they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FeedFragment tab = new FeedFragment();
        // commitNow attaches the fragment synchronously, so feedListView can be read on the very
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        FeedListView list = tab.feedListView;
        // One model before anything is published: the empty cell, which the final assertions
        // expect again.
        waitFor(() -> list.getAdapter().getModels().size() == 1);
        // the empty list's own button picks from the album
        layout(list);
        findAll(list, R.id.publish).get(0).performClick();
        // getNextStartedActivity pops the intent, so the album pick cannot be mistaken for the
        // camera intent further down.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());

        // the tab's sheet: item 1 is the camera; its photo comes back as MainActivity hands it on
        tab.publishButton.performClick();
        // Idling the main looper lets the sheet be shown before modePanel looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        // The clock moves a second before each click, like the friend tests idling past the
        // safe-click interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // rightLayout is the sheet's camera side; its click starts the capture intent handed to
        // takePhoto.
        modePanel(main).binding.rightLayout.performClick();
        takePhoto(shadowOf(main).getNextStartedActivity(), 40, 30);
        // No data intent is passed, since a camera result carries none; PublishHelper has to read
        // the photo from the output uri it chose.
        PublishHelper.INSTANCE.onActivityResult(PublishHelper.REQUEST_CAMERA, Activity.RESULT_OK, null);
        Intent open = shadowOf(main).getNextStartedActivity();
        // 40 is the width takePhoto wrote, so the photo was decoded before the publish screen was
        // opened.
        assertEquals(40, open.getIntExtra("width", 0));
        ActivityController<FeedPublishActivity> controller = Robolectric.buildActivity(FeedPublishActivity.class, open).setup();
        FeedPublishActivity publish = controller.get();
        // Polls until uploadDone, set once the first photo's upload has finished.
        waitFor(() -> publish.uploadDone);

        // the publish screen's mode sheet: the right side retakes the photo with the camera
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        publish.binding.close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedPublishModePanel sheet = modePanel(publish);
        // The label checked is the publish screen's retake warning, showing the sheet opened in
        // that form.
        assertEquals("重选后当前的图会被替换", sheet.binding.label.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sheet.binding.rightLayout.performClick();
        Intent capture = shadowOf(publish).getNextStartedActivity();
        takePhoto(capture, 50, 20);
        // The capture result goes to the publish screen itself, which answers by starting an
        // intent; newIntent hands that intent back to the same activity.
        shadowOf(publish).receiveResult(capture, Activity.RESULT_OK, null);
        controller.newIntent(shadowOf(publish).getNextStartedActivity());
        // The first upload's guid is kept so the wait can tell the retake's upload apart from it.
        String firstUpload = publish.originGuid;
        // Both conditions are needed: uploadDone alone may still be true from the first photo.
        waitFor(() -> publish.uploadDone && !publish.originGuid.equals(firstUpload));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        publish.binding.publishButton.performClick();
        waitFor(publish::isFinishing);
        // Page 0 of ten; index 0 is the moment just posted, since Dee had none before.
        BackendState.Moment moment = state().userMoments(dee.user, dee.user.id, 0, 10).items.get(0);
        Map<String, Object> image = moment.images.get(0);
        // 50 is the retaken photo's width, so the published image is the retake and not the first,
        // 40-wide photo.
        assertEquals(50, ((Number) image.get("wt")).intValue());
        assertTrue(((String) image.get("original")).endsWith(publish.originGuid));

        // the new card replaced the empty cell; deleting it brings the empty cell back alone
        waitFor(() -> list.getAdapter().getModels().size() == 2);
        layout(list);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        findAll(list, R.id.feedMore).get(0).performClick();
        // Item 0 of the card's menu is the delete, which opens the confirm dialog clicked next.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ((AppCommonDialog) ShadowDialog.getLatestDialog()).sureView.performClick();
        // Waits on both sides: the moment gone from state() and the empty cell back at the top of
        // the list.
        waitFor(() -> state().moment(moment.id) == null && list.getAdapter().getModels().get(0) instanceof FeedEmptyCell);
        // Exactly one model remains, so nothing besides the empty cell is left after the card
        // goes.
        assertEquals(1, list.getAdapter().getModels().size());
    }
}
