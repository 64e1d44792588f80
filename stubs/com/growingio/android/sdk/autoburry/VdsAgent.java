/*
 * Stand-in for GrowingIO's auto-tracking agent (com.growingio.android:vds-android-agent), which no
 * registry here serves. The app calls these hooks right after doing the real work itself (showing
 * the dialog, setting the visibility, loading the URL), so the analytics side is left out: every
 * hook records nothing and changes nothing.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void lambdaOnDialogClick(DialogInterface dialog, int which) {
    }

    public static void lambdaOnCheckedChangedCompoundButton(CompoundButton button, boolean checked) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    public static void showToast(Toast toast) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onProgressChangedStart(WebView view, int progress) {
    }

    public static void onProgressChangedEnd(WebView view, int progress) {
    }

    public static void setWebChromeClient(WebView view, WebChromeClient client) {
    }

    public static void loadUrl(WebView view, String url) {
    }
}
