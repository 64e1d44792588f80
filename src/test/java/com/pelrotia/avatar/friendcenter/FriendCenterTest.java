/*
 * Tests the friend centre, the friend list with its picker mode and the QR scanner against users
 * and relations kept in BackendState under Robolectric. Users are created and signed in through
 * SocialTestSupport, and each screen is built with Robolectric.buildActivity. Because screens fill
 * in from the server, results are awaited with waitFor, and the main looper is moved on a second
 * before taps so the safe-click interval has passed. texts reads labels out of a laid-out view
 * tree. RowsProvider with pickAlbumRow hands a chosen content row to the scanner as an album pick
 * result.
 */
package com.pelrotia.avatar.friendcenter;

import static com.pelrotia.avatar.social.SocialTestSupport.answerPermissions;
import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.BackendState;

/**
 * The friend centre (requests and search) and the friend list with its picker mode, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendCenterTest {

    /**
     * The tree is laid out first so recycler views have bound their rows before findAll searches
     * them. Every match is cast to TextView, so id must name TextViews, and the list keeps the
     * order findAll returns.
     */
    static List<String> texts(View root, int id) {
        layout(root);
        List<String> list = new ArrayList<>();
        for (View v : findAll(root, id)) {
            list.add(((TextView) v).getText().toString());
        }
        return list;
    }

    @Test
    public void aRequestShowsWithItsMessageAndAcceptingMakesFriendsAndDropsTheRow() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        // Bo's request to Ann, with its message, is put on the server before Ann signs in, so the
        // centre's first load must show it.
        state().applyFriend(bo.user, ann.user.id, "hi Ann, from Bo");
        signIn(ann);
        FriendCenterActivity activity = Robolectric.buildActivity(FriendCenterActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(content, R.id.applyRemarkTextView).contains("hi Ann, from Bo"));
        assertTrue(texts(content, R.id.title).contains("Bo"));

        // The request row opens Bo's profile, which accepts the request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        View row = findAll(content, R.id.applyRemarkTextView).get(0);
        // The climb stops at the view whose parent is the RecyclerView, the item view that takes
        // the row click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // the row's rounded card leaves the canvas's saves as it found them
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        row.findViewById(R.id.back).draw(canvas);
        assertEquals(1, canvas.getSaveCount());
        row.performClick();
        // The row click only starts the profile activity; its recorded intent is used to build the
        // profile.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView accept = profile.findViewById(R.id.textApply);
        // The test waits until the accept button shows its accept label and is visible, then moves
        // past the safe-click interval before pressing it.
        waitFor(() -> "接受申请".contentEquals(accept.getText()) && accept.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        accept.performClick();
        // Accepting makes the relation 3 in both directions. The centre must then lose the request
        // row.
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 3);
        assertEquals(3, state().relation(bo.user.id, ann.user.id));
        waitFor(() -> texts(content, R.id.applyRemarkTextView).isEmpty());

        // typing an id lists the matching users
        ((EditText) activity.findViewById(R.id.et_uid)).setText(bo.user.id);
        waitFor(() -> texts(content, R.id.name).contains("Bo"));
    }

    @Test
    public void friendListIsEmptyWithoutFriendsAndThePickerReturnsTheFirstChecked() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        // With no friends, the list must end up showing the find-friend button.
        Activity empty = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.btn_find_friend) != null
                && empty.findViewById(R.id.btn_find_friend).isShown());

        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        // selectMode with selectCount 1 turns the list into a picker that takes one friend.
        Intent intent = new Intent().putExtra("selectMode", true).putExtra("selectCount", 1);
        Activity picker = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
        View content = picker.findViewById(android.R.id.content);
        waitFor(() -> {
            layout(content);
            return !findAll(content, R.id.checkView).isEmpty();
        });
        ((CheckBox) findAll(content, R.id.checkView).get(0)).setChecked(true);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(bo.user.id, shadowOf(picker).getResultIntent().getStringArrayExtra("selects")[0]);
    }

    /** The QR button asks for the camera: refused, the settings dialog shows and no scanner opens; allowed, it opens. */
    @Test
    public void theQrButtonOpensTheScannerOnlyOnceTheCameraIsAllowed() {
        signIn(newUser("Ann"));
        FriendCenterActivity activity = Robolectric.buildActivity(FriendCenterActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        activity.findViewById(R.id.qr_btn).performClick();
        // answerPermissions returns the permissions asked for, which must be CAMERA alone; false
        // refuses them, and the settings dialog must then show.
        assertEquals(List.of(android.Manifest.permission.CAMERA), answerPermissions(activity, false));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.pelrotia.framework.R.string.PRIVACY_CAMERA_TITLE),
                ((TextView) refused.findViewById(com.pelrotia.framework.R.id.alerts_title)).getText().toString());
        // Pressing the dialog's left button must not start any activity.
        refused.findViewById(com.pelrotia.framework.R.id.alerts_left_text).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The looper is moved on again because the second click would otherwise fall inside the
        // safe-click interval.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.qr_btn).performClick();
        answerPermissions(activity, true);
        assertEquals(QRCodeScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A provider answering every query with one row of fixed columns (contacts, picked image). */
    public static class RowsProvider extends ContentProvider {
        /**
         * The fields are static so the provider instance Robolectric creates sees what the test
         * set. They must be set before a query runs.
         */
        static String[] columns;
        static Object[][] rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored, so each query returns the same columns and rows.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void pickAlbumImage(QRCodeScannerActivity activity, File file) {
        pickAlbumRow(activity, "_data", file.getAbsolutePath());
    }

    /**
     * The provider is registered under the authority "picked", the one the returned URI names.
     * Read storage and camera are granted so the album button goes on to the pick. The started
     * pick intent is then answered with RESULT_OK and that URI.
     */
    private static void pickAlbumRow(QRCodeScannerActivity activity, String column, String value) {
        RowsProvider.columns = new String[]{column};
        RowsProvider.rows = new Object[][]{{value}};
        Robolectric.setupContentProvider(RowsProvider.class, "picked");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        activity.findViewById(R.id.album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked/images/1")));
    }

    /**
     * Native graphics mode lets the bitmap really be filled, compressed to PNG and read back, so
     * the QR image can be decoded from the file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumQrInviteMakesFriendsAndAFileWithoutAnImageShowsTheTip() throws Exception {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        signIn(ann);
        // The link carries Bo's invite code, so decoding it and following it should make Ann and
        // Bo friends.
        String link = "https://h5.app.example/invite?code=" + state().inviteCodeOf(bo.user);
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The matrix is copied pixel by pixel into the bitmap: set modules become opaque black and
        // the rest opaque white.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildActivity(FriendCenterActivity.class).setup();
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class).setup().get();
        pickAlbumImage(scanner, png);
        // The scanner finishes once it has read the code. The looper is then moved on 600 ms
        // before waiting for relation 3.
        waitFor(scanner::isFinishing);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 3);

        // The file has a .png name but holds plain text bytes, so decoding fails and the scanner
        // must show its tip toast.
        File text = File.createTempFile("note", ".png");
        Files.write(text.toPath(), "no image here".getBytes());
        QRCodeScannerActivity again = Robolectric.buildActivity(QRCodeScannerActivity.class).setup().get();
        pickAlbumImage(again, text);
        waitFor(() -> "未能识别二维码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumPickWithoutAFilePathShowsTheTip() {
        signIn(newUser("Ann"));
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class).setup().get();
        // The picked row has only a display name and no _data column, so the scanner gets no file
        // path and must show the same tip.
        pickAlbumRow(scanner, "_display_name", "qrcode.png");
        waitFor(() -> "未能识别二维码".equals(ShadowToast.getTextOfLatestToast()));
    }
}
