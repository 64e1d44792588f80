/*
 * Shows a banner that explains why a permission is needed, for the first permission in a list that
 * is not yet granted. The static table maps each supported permission, wrapped as a one-element
 * list key, to an icon plus title and description strings. show finds that entry through
 * checkPermission, inflates the bubble layout and hands a SimplePushBubble to PushBubbleManager,
 * keeping it in pushBubble so hide can dismiss it later. Callers keep one helper, change its list
 * with updatePermissionList, and pair show with hide; show itself hides any earlier bubble first.
 */
package com.pelrotia.framework.aop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.pelrotia.framework.R;
import com.pelrotia.framework.ui.pushbubble.PushBubbleManager;
import com.pelrotia.framework.ui.pushbubble.SimplePushBubble;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionPushBubbleHelper {
    /**
     * Keys are lists, so lookups scan the keys with contains rather than calling get with a bare
     * permission name.
     */
    public static final Map<List<String>, Data> PUSH_BUBBLE_DATA_MAP = new HashMap<>();

    static {
        PUSH_BUBBLE_DATA_MAP.put(Collections.singletonList(Manifest.permission.READ_CONTACTS), new Data(R.drawable.common_permission_push_bubble_icon, R.string.PRIVACY_CONTACT_TITLE, R.string.PRIVACY_CONTACT_DESC));
        PUSH_BUBBLE_DATA_MAP.put(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE), new Data(R.drawable.common_permission_push_bubble_icon, R.string.PRIVACY_SDCARD_TITLE, R.string.PRIVACY_SDCARD_READ_DESC));
        PUSH_BUBBLE_DATA_MAP.put(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), new Data(R.drawable.common_permission_push_bubble_icon, R.string.PRIVACY_SDCARD_TITLE, R.string.PRIVACY_SDCARD_WRITE_DESC));
        PUSH_BUBBLE_DATA_MAP.put(Collections.singletonList(Manifest.permission.RECORD_AUDIO), new Data(R.drawable.common_permission_push_bubble_icon, R.string.PRIVACY_AUTHORIZATION_POPUP_VOICE_TITLE_NEW, R.string.PRIVACY_AUTHORIZATION_POPUP_VOICE_NEW));
        PUSH_BUBBLE_DATA_MAP.put(Collections.singletonList(Manifest.permission.CAMERA), new Data(R.drawable.common_permission_push_bubble_icon, R.string.PRIVACY_CAMERA_TITLE, R.string.PRIVACY_CAMERA_DESC));
    }

    /**
     * The bubble this helper last showed, or null after hide.
     */
    private List<String> permissionList;
    private SimplePushBubble pushBubble;

    public PermissionPushBubbleHelper(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    public void updatePermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    public void show(Activity activity) {
        // A null or finishing activity shows nothing and leaves any current bubble in place.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Hiding first keeps at most one bubble per helper, even when nothing new is then shown.
        hide();
        Data data = checkPermission(activity, permissionList);
        if (data == null) {
            return;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.common_permission_push_bubble, null);

        ((ImageView) inflate.findViewById(R.id.icon)).setImageResource(data.icon);

        ((TextView) inflate.findViewById(R.id.title)).setText(data.title);
        ((TextView) inflate.findViewById(R.id.desc)).setText(data.desc);

        SimplePushBubble.PushBubbleBuilder builder = new SimplePushBubble.PushBubbleBuilder(activity, inflate);
        // The current time in milliseconds gives each bubble a distinct tag.
        builder.tag = AppUtils.newStringBuilder("").append(System.currentTimeMillis()).toString();
        builder.duration = Integer.MAX_VALUE;
        pushBubble = new SimplePushBubble(builder);
        PushBubbleManager.getInstance().show(pushBubble, false);
    }

    public void hide() {
        if (pushBubble != null) {
            PopupWindow popupWindow = pushBubble.popupWindow;
            // Only a popup that is still showing is dismissed; the reference is dropped either
            // way.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        pushBubble = null;
    }

    /**
     * Walks permissionList in order and returns the entry for the first permission that is denied
     * and has a table entry; granted permissions, and denied ones without an entry, are skipped.
     * For example, [CAMERA, RECORD_AUDIO] with the camera granted and audio denied yields the
     * voice entry, while a null list or a fully granted one yields null.
     */
    public static Data checkPermission(Context context, List<String> permissionList) {
        if (permissionList == null) {
            return null;
        }
        for (String permission : permissionList) {
            //检查系统权限
            int checkResult = ContextCompat.checkSelfPermission(context, permission);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                List<String> matchedKey = null;
                // HashMap key order is unspecified, but because every key holds one permission,
                // only one key can contain a given name.
                for (List<String> key : PUSH_BUBBLE_DATA_MAP.keySet()) {
                    if (key.contains(permission)) {
                        matchedKey = key;
                        break;
                    }
                }
                if (matchedKey != null) {
                    return PUSH_BUBBLE_DATA_MAP.get(matchedKey);
                }
            }
        }
        return null;
    }

    /** Whether permission is one of the names in list. */
    public static boolean isPermissionInList(String permission, List<String> list) {
        // A null list counts as not containing the permission.
        return list != null && list.contains(permission);
    }

    /**
     * Resource IDs for the bubble: one drawable and two string resources.
     */
    public static class Data {
        public final int icon;
        public final int title;
        public final int desc;

        /**
         * Private, so only code inside PermissionPushBubbleHelper, namely the static table,
         * creates entries.
         */
        private Data(int icon, int title, int desc) {
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }
    }
}
