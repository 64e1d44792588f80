/*
 * Handles one incoming knock on the main flow. It first filters: the knock is dropped when the
 * sender's recorded time equals this knock's time, when the signed-in user is not the recipient,
 * or when this sender already has a live listener. A knock that passes records the sender as the
 * caller, then fetches the sender's profile. On success it shows the dialog on the top activity,
 * registers the dialog as listener and starts the ring, in that order.
 */
package androidx.camera.core.impl;

import android.app.Activity;

import com.pelrotia.framework.domain.User;

import app.liveroom.CallManager;
import app.liveroom.CallRing;
import app.liveroom.CallRequestCallback;
import app.liveroom.EnterRequestDialog;
import app.session.ActivityTracker;
import network.BaseObserver;
import network.client.RequestHelper;
import network.client.ServiceLocator;

/**
 * A knock (socket message 1001, posted by CallManager.handleSocketMessage): sender rings at
 * recipient's room. The owner gets the sender's profile in an EnterRequestDialog, with the ring;
 * a knock already shown, or one whose time was already answered, is dropped.
 */
public final class KnockTask implements Runnable {

    private final String sender;
    private final String recipient;
    private final long time;
    private final int kind;

    public KnockTask(String sender, String recipient, long time, int kind) {
        this.sender = sender;
        this.recipient = recipient;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        Long answered = CallManager.INSTANCE.getKnockTimes().get(sender);
        // Both sender and time must match, so a later knock from the same sender, with a different
        // time, still goes through.
        if (answered != null && answered == time) {
            return;
        }
        if (!recipient.equals(ActivityTracker.currentUserId())) {
            return;
        }
        // A knock from the current caller is dropped only while a listener is registered; once the
        // listener is cleared, the same sender can knock again.
        if (sender.equals(CallManager.INSTANCE.getCallUserId()) && CallManager.INSTANCE.getCallListener() != null) {
            return;
        }
        // The caller id is recorded before the profile request, so it stays set even if the
        // request fails or no activity is present; the listener is set only on success.
        CallManager.INSTANCE.setCallUserId(sender);
        RequestHelper.execute(ServiceLocator.instance.apiService.getUserInfo(sender), new BaseObserver<User>(false) {
            @Override
            public void handleData(User data) {
                Activity activity = ActivityTracker.currentActivity;
                // With no foreground activity, the dialog and ring are skipped silently.
                if (activity == null) {
                    return;
                }
                EnterRequestDialog dialog = new EnterRequestDialog(activity, data, EnterRequestDialog.DialogType.ENTER,
                        new CallRequestCallback(sender, time));
                CallManager.INSTANCE.setCallListener(dialog);
                dialog.show();
                CallRing.INSTANCE.start(activity);
            }
        });
    }
}
