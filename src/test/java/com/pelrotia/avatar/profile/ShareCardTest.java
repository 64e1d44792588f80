/*
 * Tests AvatarShareActivity, opened the same way the profile's action row opens it. `openCard`
 * binds a ProfileActionsCell in a throwaway host, taps its share button, and builds the card from
 * the started intent. The tests decode the QR bitmap with ZXing, drive the background picker, and
 * save the card in style zero. `tick` advances the system clock past the safe-click interval
 * before each tap that would otherwise come too soon after the last one.
 */
package com.pelrotia.avatar.profile;

import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelrotia.avatar.R;
import com.talvetra.android.mm.cement2.CementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import avatar.profile.cell.ProfileActionsCell;
import avatar.profile.cell.ShareHeadBgCell;
import backend.BackendState;

/** The share card (AvatarShareActivity) opened from the profile's share button, its pickers and saving. */
@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {

    /** Signs Ann in, taps the share button of her profile's action row and opens the card. */
    private static AvatarShareActivity openCard(BackendState.Login ann) {
        signIn(ann);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfileActionsCell cell = new ProfileActionsCell();
        // The row is inflated without a parent and bound by hand, so the cell's click wiring runs
        // without a list or adapter around it.
        View row = host.getLayoutInflater().inflate(cell.getLayoutRes(), null);
        cell.bindData(cell.getViewHolderCreator().create(row));
        tick();
        row.findViewById(R.id.share).performClick();
        // The started intent is read from the application's shadow rather than the host's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AvatarShareActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AvatarShareActivity.class, started).setup().get();
    }

    /** Safe clicks ignore a tap within 800 ms of the last one (or of the clock's start). */
    private static void tick() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
    }

    private static String decode(Bitmap qr) throws Exception {
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        // Copies ARGB pixels row by row; the stride equals the width, so the array holds the whole
        // image with no padding.
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // transparent modules show the card through: read them as white
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // ZXing throws if no readable QR code is found, which fails the test with its exception
        // instead of returning a wrong string.
        return new QRCodeReader().decode(image).getText();
    }

    @Test
    public void cardShowsNameIdAndAQrOfTheInviteLink() throws Exception {
        BackendState.Login ann = newUser("Ann");
        AvatarShareActivity card = openCard(ann);
        assertEquals("Ann", card.binding.firstLabel.getText().toString());
        assertEquals("ID : " + ann.user.id, card.binding.thirdLabel.getText().toString());
        waitFor(() -> card.binding.fourthImage.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) card.binding.fourthImage.getDrawable()).getBitmap();
        assertEquals("https://h5.app.example/invite?code=" + state().inviteCodeOf(ann.user)
                + "&bid=" + state().bgColors.get(0).id, decode(qr));
    }

    @Test
    public void backgroundPickerMarksTheUsersColourAndATapRecoloursTheCard() {
        BackendState.Login ann = newUser("Ann");
        AvatarShareActivity card = openCard(ann);
        waitFor(() -> card.binding.fourthImage.getDrawable() instanceof BitmapDrawable);
        Drawable before = card.binding.roundPanel.getBackground();
        tick();
        card.binding.firstImage.performClick();
        // The picker is added as a fragment, so its arrival is detected by the fragment list
        // becoming non-empty.
        waitFor(() -> !card.getSupportFragmentManager().getFragments().isEmpty());
        ShareBgSelectorPanel panel = (ShareBgSelectorPanel) card.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> panel.adapter.getItemCount() == state().bgColors.size());
        // Laying out the list binds its rows; without it `getChildAt` would return null.
        layout(panel.binding.list);
        assertEquals(View.VISIBLE, selector(panel, 0));
        assertEquals(View.GONE, selector(panel, 1));

        panel.binding.list.getChildAt(1).performClick();
        // The tap rebinds rows, so the list is laid out again before the selectors are read.
        layout(panel.binding.list);
        assertEquals(View.GONE, selector(panel, 0));
        assertEquals(View.VISIBLE, selector(panel, 1));
        assertEquals(state().bgColors.get(1).id, card.curItem.id);
        // Only identity is compared: any new background drawable passes, even one with the same
        // colour.
        assertNotSame(before, card.binding.roundPanel.getBackground());
    }

    private static int selector(ShareBgSelectorPanel panel, int position) {
        CementModel<?> model = panel.adapter.getModels().get(position);
        assertTrue(model instanceof ShareHeadBgCell);
        // Child index is used as adapter position, which holds only while the list is unscrolled
        // and starts at row 0.
        View child = panel.binding.list.getChildAt(position);
        return ((ShareHeadBgCell.ShareHeadBgViewHolder) panel.binding.list.getChildViewHolder(child)).getSelectorView().getVisibility();
    }

    @Test
    public void savingStyleZeroPutsTheCardInTheGallery() {
        BackendState.Login ann = newUser("Ann");
        // Write permission is granted up front, so saving goes straight to the gallery insert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AvatarShareActivity card = openCard(ann);
        tick();
        card.binding.thirdImage.performClick();
        waitFor(() -> !card.getSupportFragmentManager().getFragments().isEmpty());
        ShareDownloadStyleSelectorPanel panel = (ShareDownloadStyleSelectorPanel) card.getSupportFragmentManager().getFragments().get(0);
        tick();
        // The left column is style zero; saving is done once the content resolver records an
        // insert under the external images URI.
        panel.binding.leftColumn.performClick();
        waitFor(() -> shadowOf(card.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())));
    }
}
