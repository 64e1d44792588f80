/*
 * Two small helpers for avatar images. buildAvatarUrl trims the avatar value the server sent and
 * turns null into an empty string. handleImage wraps a picked file path as a file Uri and passes
 * it, alone in a list, to the chat screen's crop step.
 */
package app.common;

import android.net.Uri;

import com.pelrotia.avatar.im.view.ChatActivity;

import java.io.File;
import java.util.Collections;

/** The URL an avatar image is loaded from. */
public final class AvatarUrlUtil {

    private AvatarUrlUtil() {
    }

    /** The server hands out full URLs; a missing avatar loads nothing (the placeholder shows). */
    public static String buildAvatarUrl(String avatar) {
        return avatar == null ? "" : avatar.trim();
    }

    /** A picked image file for the chat: it goes the way of the chat's own picker, to be sent. */
    public static void handleImage(ChatActivity activity, String path, boolean original) {
        activity.cropImage(Collections.singletonList(Uri.fromFile(new File(path))));
    }
}
