/*
 * Sets up both sides of the room scenarios. signInOverIm starts an ImRelay on the shared backend
 * state and points PhotonIMClient at it through a system property. It then registers
 * UnityAliveService's binder for bindService, signs in and starts the IM, in that order. Finally
 * it waits until the relay sees the user and UnityManager holds the service. post sends a form as
 * another user, identified by that user's session cookie.
 */
package app.liveroom;

import static com.pelrotia.avatar.social.SocialTestSupport.server;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.galravan.photon.im.PhotonIMClient;
import com.pelrotia.avatar.unity.UnityAliveService;
import com.pelrotia.avatar.unity.UnityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import backend.BackendState;
import backend.ImRelay;
import im.sdk.IMConnector;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Two users over the IM: the app signed in as one, its IM on a relay of the room tests' backend
 * and UnityAliveService bound; the other user's calls go to the backend from their own phone.
 */
final class RoomSignals {

    private RoomSignals() {
    }

    /** The app signs in as the user and its IM logs in through the relay. */
    static void signInOverIm(BackendState.Login login) {
        ImRelay relay;
        try {
            relay = new ImRelay(state()).start();
        } catch (IOException e) {
            // The IOException is wrapped unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
        System.setProperty(PhotonIMClient.AP_PROPERTY, relay.getAddress());
        Application app = RuntimeEnvironment.getApplication();
        UnityAliveService service = Robolectric.buildService(UnityAliveService.class).create().get();
        // Any bindService for this intent gets the binder of the service built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UnityAliveService.class),
                new ComponentName(app, UnityAliveService.class), service.onBind(null));
        signIn(login);
        IMConnector.start(app);
        // Both must hold: the relay has the user online, and UnityManager's sendService is set.
        waitFor(() -> relay.isOnline(login.user.id) && UnityManager.getInstance().sendService != null);
    }

    /** The user's own phone posts the form to the backend. */
    static void post(BackendState.Login as, String path, String form) throws IOException {
        // The backend's base URL for this host plus the path; SESSIONID carries the sender's
        // session, so the request acts as that user.
        Request request = new Request.Builder().url(server().getBaseUrl("api.primary.example") + path)
                .header("Cookie", "SESSIONID=" + as.session)
                .post(RequestBody.create(form, MediaType.get("application/x-www-form-urlencoded")))
                .build();
        // Each call uses a new OkHttpClient, and try-with-resources closes the response; any code
        // other than 200 fails the caller.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
