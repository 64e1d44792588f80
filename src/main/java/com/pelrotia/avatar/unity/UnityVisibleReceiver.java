/*
 * Sends and records a Unity visibility flag through a broadcast with action unity_visible_message.
 * The receiver updates its visible field only when the meesageType extra equals 1, so both sides
 * must use that exact key.
 */
package com.pelrotia.avatar.unity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class UnityVisibleReceiver extends BroadcastReceiver {
    public boolean visible = false;

    /**
     * Passing null as the permission lets any receiver registered for the action get the
     * broadcast.
     */
    public static void sendVisibleMessage(Context context, boolean visible) {
        Intent intent = new Intent();
        intent.setAction("unity_visible_message");
        intent.putExtra("meesageType", 1);
        intent.putExtra("visible", visible);
        context.sendBroadcast(intent,null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        int visible;
        int message = intent.getIntExtra("meesageType", -1);
        if (message == 1) {
            visible = intent.getBooleanExtra("visible", false) ? 1 : 0;
            this.visible = (visible==1);
        }
    }
}
