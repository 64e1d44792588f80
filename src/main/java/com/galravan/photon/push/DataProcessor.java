/*
 * Decides, before the click receiver acts, whether a notification click is already finished. A
 * click with no notification data is logged and consumed, and any other click is logged with its
 * action type and passed on.
 */
package com.galravan.photon.push;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.notification.MoNotify;

/**
 * Looks at a clicked notification's data before the receiver acts on it.
 */
class DataProcessor {

    private DataProcessor() {
    }

    /**
     * True when the click is dealt with here and the receiver opens nothing: a click that carries
     * no notification has nowhere to go.
     */
    static boolean onPushClick(MoNotify notify) {
        if (notify == null) {
            MDLog.w("MoPush-Channel", "push click without notification data");
            return true;
        }
        MDLog.d("MoPush-Channel", "push click actionType=%d", notify.actionType);
        return false;
    }
}
