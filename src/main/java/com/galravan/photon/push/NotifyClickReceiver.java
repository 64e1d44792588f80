/*
 * Handles a tap on a push notification. It recovers the payload from the broadcast, either as a
 * serialized object or by parsing a JSON string. It then lets DataProcessor consume the click, or
 * opens a target chosen by the payload's action type. Nothing runs unless PhotonPushManager.APP_ID
 * is set.
 */
package com.galravan.photon.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.notification.MoNotify;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

public class NotifyClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        MoNotify data = null;
        try {
            data = (MoNotify) intent.getSerializableExtra("key_push_data");
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MoPush-Channel", e);
        }
        // The JSON extra is read only as a fallback, when the serialized extra is absent or failed
        // to deserialize.
        if (null == data) {
            try {
                String atr = intent.getStringExtra("key_push_json_data");
                if (!TextUtils.isEmpty(atr)) {
                    data = MoNotify.fromJson(atr);
                }
            } catch (Throwable e) {
                MDLog.printErrStackTrace("MoPush-Channel", e);
            }
        }

        // With no app id set, the method returns before any click handling and the payload is
        // dropped.
        if (TextUtils.isEmpty(PhotonPushManager.APP_ID)) {
            return;
        }

        try {
            // A true result means DataProcessor has handled the click, so no activity is started
            // here.
            if (DataProcessor.onPushClick(data)) {
                return;
            }
            // If the payload is still null and was not consumed above, reading actionType throws
            // and the catch below logs it, so nothing opens.
            int atp = data.actionType;
            // Type 1 starts the launch activity of package toPkg and passes the "to" entry of data
            // as the push_to extra.
            if (atp == 1) {
                Intent it = context.getPackageManager().getLaunchIntentForPackage(data.toPkg);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HashMap<String, String> hashMap = data.data;
                if (null != hashMap) {
                    String value = hashMap.get("to");
                    it.putExtra("push_to", value);
                }
                context.startActivity(it);
            } else if (atp == 2) {
                // Type 2 parses action as a complete intent URI, with flags 0, and passes push_to
                // the same way as type 1.
                Intent it = Intent.parseUri(data.action, 0);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HashMap<String, String> hashMap = data.data;
                if (null != hashMap) {
                    String value = hashMap.get("to");
                    it.putExtra("push_to", value);
                }
                context.startActivity(it);
            } else if (atp == 3) {
                // Type 3 opens action as a URI through an implicit VIEW intent, without push_to.
                // Any other action type opens nothing.
                Intent it = new Intent();
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setAction("android.intent.action.VIEW");
                it.setData(Uri.parse(data.action));
                context.startActivity(it);
            }
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MoPush-", e);
        }
    }
}
