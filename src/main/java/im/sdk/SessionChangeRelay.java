package im.sdk;

import com.galravan.photon.im.PhotonIMDatabase;

import events.SessionChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton database observer that republishes every session change as a SessionChangedEvent on
 * the default EventBus.
 */
public final class SessionChangeRelay implements PhotonIMDatabase.SessionDataChangeObserver {
    public static final SessionChangeRelay instance = new SessionChangeRelay();

    @Override
    public final void onSessionChange(int changeType, int sessionCount, String chatWith) {
        EventBus.getDefault().post(new SessionChangedEvent(changeType, sessionCount, chatWith));
    }
}
