/*
 * Stand-in for the QQ Open SDK entry point (com.tencent.tauth.Tencent; the SDK is not served by any
 * registry reached here). It cannot reach QQ, so every share ends in onError on the listener, the
 * way the SDK reports a share that QQ did not take.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /** The code this stand-in reports for a share QQ could not take. */
    public static final int ERROR_QQ_UNAVAILABLE = -6;

    private static volatile boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        // context and authority are ignored here, whereas the QQ SDK uses the authority for the
        // FileProvider through which it shares files with QQ.
        return new Tencent(appId);
    }

    /** The app's statement that the user agreed to the SDK's privacy terms. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public void shareToQQ(Activity activity, Bundle params, DefaultUiListener listener) {
        if (listener == null) {
            return;
        }
        String reason = permissionGranted
                ? "QQ is not available on this device"
                : "the user has not agreed to the QQ SDK's terms";
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, reason, "appId=" + appId));
    }
}
