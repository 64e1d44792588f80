/*
 * One callback type serves two roles. As a Photon IM send callback, it maps the result code to a
 * status (4 or 3), stores the error text on failure, sets the status on the message object, posts
 * a LoadState to the view model and saves the status in the IM database. As a generic Callback, it
 * branches on kind: kind 1 notifies an optional menu callback and shares through the current
 * activity. Every other kind runs startup work in the main process, then calls an optional
 * follow-up.
 */
package app.chat.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.pelrotia.avatar.share.ShareMenu;

import app.common.ProcessUtils;
import app.im.message.BaseMessage;
import app.init.AppBootstrap;
import app.init.NoOpObserver;

import callback.Callback;

import app.state.LoadState;

import network.client.SchedulerTransformer;
import network.client.ServiceLocator;

import prefs.AccountPreferences;

import share.ShareTarget;

import app.session.ActivityTracker;

public final class ActionCallback implements PhotonIMClient.PhotonIMSendCallback, Callback {

    public final int kind;
    /**
     * Untyped slots whose types depend on the entry point: onSent casts them to ChatViewModel,
     * PhotonIMMessage and BaseMessage, while onCall's casts depend on kind, so a mismatch throws
     * ClassCastException.
     */
    public final Object owner, target, callback;

    @Override
    public final void onSent(int code, String errMsg, final long msgSeq) {
        ChatViewModel obj = (ChatViewModel) owner;
        PhotonIMMessage message = (PhotonIMMessage) target;
        BaseMessage msg = (BaseMessage) callback;
        int msgType;
        // codes 0 and 10000 are treated as sent
        if (code == 0) {
            msgType = 4;
        } else if (code == 10000) {
            msgType = 4;
        } else {
            // Any other code gives status 3, and the error text is saved under the stored message
            // so it can be read back later.
            msgType = 3;
            // 发送失败类型->存入失败类型的消息
            PhotonIMDatabase.getInstance().setMessageExtraValue(obj.chatType,
                    obj.chatWith, message.id, "local_fail_reason", errMsg);
        }
        msg.msgType = msgType;
        // Example: code 10000 gives status 4, so the posted state and the database row both carry
        // 4 with the given error text.
        obj.loadState.postValue(new LoadState(msg.conversationId, msgType, errMsg, 4));
        // Updated with the same msgType as the in-memory message, keeping the stored row in step
        // with it.
        PhotonIMDatabase.getInstance().updateMessageStatus(msg.chatType,
                msg.messageId, msg.conversationId, msgType);
    }

    @Override
    public final void onCall(Object o) {
        switch (kind) {
            // Reached for every kind except 1: owner is the AppBootstrap, target the Application
            // and callback an optional follow-up.
            default:
                AppBootstrap obj = (AppBootstrap) owner;
                Application application = (Application) target;
                Callback callback = (Callback) this.callback;
                if (ProcessUtils.isMainProcess(application)) {
                    SharedPreferences sp = AccountPreferences.appPreferences;
                    // A missing flag reads as -1, so the active call is made until the flag is 1;
                    // a failed write is swallowed and the call still goes out.
                    if (sp.getInt("app_active", -1) != 1) {
                        try {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putInt("app_active", 1).commit();
                        } catch (Throwable th) {
                        }
                        ServiceLocator.INSTANCE.api.active()
                                .compose(SchedulerTransformer.IO_MAIN)
                                .compose(SchedulerTransformer.ERROR_ONLY)
                                .subscribe(new NoOpObserver());
                    }
                    // Runs on each main-process call, whether or not the active call was sent.
                    obj.refreshUserInfo();
                }
                // The follow-up runs in any process, with a null argument.
                if (callback != null) {
                    callback.onCall(null);
                    return;
                }
                return;

            // Here owner is an optional callback that sees the menu first, and callback is an
            // optional share target.
            case 1:
                ShareMenu menu = (ShareMenu) target;
                ShareTarget shareTarget = (ShareTarget) this.callback;
                Callback menuCallback = (Callback) owner;
                if (menuCallback != null) {
                    menuCallback.onCall(menu);
                }
                if (shareTarget != null) {
                    // Shares through whichever activity the tracker holds at this moment.
                    menu.share(ActivityTracker.currentActivity, shareTarget);
                }
                return;
        }
    }

    public ActionCallback(Object owner, Object target, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.callback = callback;
    }
}
