package im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.core.gen.SessionCross;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.mm.mmutil.app.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.SessionStore;
import app.session.ActivityTracker;
import backend.BackendServer;
import backend.BackendState;
import backend.ImRelay;
import event.IMMessageEvent;
import prefs.AccountPreferences;

/**
 * Two users of the backend stand-in chat through the IM relay: the app logs in with the token
 * from v1/im/index/getToken, a text sent by one reaches the other (kept by the relay while the
 * other is away), and lands in the other's session list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRelayTest {
    private static BackendServer server;
    private static ImRelay relay;
    private final List<PhotonIMMessage> received = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        server = new BackendServer(0).start();
        relay = new ImRelay(server.getState()).start();
        System.setProperty("api.base.url", server.getBaseUrl("api.primary.example"));
        System.setProperty(PhotonIMClient.AP_PROPERTY, relay.getAddress());
    }

    @After
    public void logout() {
        PhotonIMClient.getInstance().logout();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(IMMessageEvent event) {
        received.add(event.getMessage());
    }

    private static BackendState.Login user(String mobile) {
        BackendState state = server.getState();
        String code = state.sendCode("86", mobile, System.currentTimeMillis());
        return state.loginByPhone("86", mobile, code, System.currentTimeMillis());
    }

    /** The app's account is the user: what AccountManager keeps after a login. */
    private static void signIn(BackendState.Login login) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.sContext = app;
        ActivityTracker.register(app);
        AccountPreferences.accountPreferences.edit().putString("uid", login.user.id)
                .putString("session", login.session).commit();
        SessionStore.setSession(login.session);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aTextReachesTheOtherUserThroughTheRelay() throws Exception {
        EventBus.getDefault().register(this);
        BackendState.Login mia = user("13800000001");
        BackendState.Login leo = user("13800000002");

        signIn(mia);
        IMConnector.start(RuntimeEnvironment.getApplication());
        await(() -> Integer.valueOf(PhotonIMClient.STATE_CONNECTED).equals(UnreadCountStore.unreadCount.getValue()));

        PhotonIMMessage msg = new PhotonIMMessage();
        msg.chatWith = leo.user.id;
        msg.id = "M-1";
        msg.from = mia.user.id;
        msg.to = leo.user.id;
        msg.time = System.currentTimeMillis();
        msg.messageType = PhotonIMMessage.TEXT;
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = "你好";
        msg.body = body;
        int[] code = {-1};
        PhotonIMClient.getInstance().sendMessage(msg, (c, em, seq) -> code[0] = c);
        await(() -> code[0] == 0);
        PhotonIMClient.getInstance().logout();

        signIn(leo);
        IMConnector.login();
        await(() -> received.size() == 1);
        assertEquals("你好", ((PhotonIMTextBody) received.get(0).body).content);
        assertEquals(mia.user.id, received.get(0).chatWith);
        SessionCross session = PhotonIMDatabase.getInstance().findSession(PhotonIMMessage.SINGLE, mia.user.id);
        assertNotNull(session);
        assertEquals(1, session.getUnreadCount());
        assertEquals("你好", session.getLastMsgContent());
        await(() -> server.getState().imUnfetched(leo.user.id).isEmpty());
    }
}
