/*
 * Singleton IM state listener that posts each new connection state into
 * UnreadCountStore.unreadCount, ignoring the old state and the error message.
 */
package im.sdk;

import com.galravan.photon.im.PhotonIMClient;

public final class ConnectionStateRelay implements PhotonIMClient.PhotonIMStateListener {
    public static final ConnectionStateRelay instance = new ConnectionStateRelay();

    @Override
    public final void onStateChange(int oldState, int newState, String errorMsg) {
        UnreadCountStore.unreadCount.postValue(newState);
    }
}
