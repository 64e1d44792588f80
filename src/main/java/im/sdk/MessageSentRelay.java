/*
 * Singleton resend callback that wraps each onSent result, with all six arguments unchanged, in a
 * MessageSentEvent and posts it on the default EventBus.
 */
package im.sdk;

import com.galravan.photon.im.PhotonIMClient;

import events.MessageSentEvent;

import org.greenrobot.eventbus.EventBus;

public final class MessageSentRelay implements PhotonIMClient.PhotonIMReSendCallback {
    public static final MessageSentRelay instance = new MessageSentRelay();

    @Override
    public final void onSent(int code, String chatId, long messageId, int messageType, String chatType, String msgId) {
        EventBus.getDefault().post(new MessageSentEvent(code, chatId, messageId, messageType, chatType, msgId));
    }
}
