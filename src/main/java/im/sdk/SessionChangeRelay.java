package im.sdk;

import com.galravan.photon.im.PhotonIMDatabase;

import app.badge.BubbleUpdateEvent;
import events.SessionChangedEvent;
import message.UnReadCountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton database observer that republishes every session change as a SessionChangedEvent on
 * the default EventBus, followed by the unread total over all sessions and a badge update (which
 * IMConnector also posts at each IM login, for the total stored before).
 */
public final class SessionChangeRelay implements PhotonIMDatabase.SessionDataChangeObserver {
    public static final SessionChangeRelay instance = new SessionChangeRelay();

    @Override
    public final void onSessionChange(int changeType, int sessionCount, String chatWith) {
        EventBus.getDefault().post(new SessionChangedEvent(changeType, sessionCount, chatWith));
        postUnreadCount();
    }

    /** The unread total (kept for a main screen created later, MainActivity) and a badge update. */
    public final void postUnreadCount() {
        EventBus.getDefault().postSticky(new UnReadCountEvent(PhotonIMDatabase.getInstance().getTotalUnreadCount()));
        EventBus.getDefault().post(new BubbleUpdateEvent());
    }
}
