/*
 * Runs the IM client end to end against an in-process backend server and relay. Two users are
 * created by phone code. One logs in through the relay and sends three texts, then the other logs
 * in and reads that peer's history over HTTP in pages of two. The static user and await helpers
 * are shared with the other IM tests.
 */
package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galravan.photon.im.jsondata.JsonGetHistoryMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.galravan.photon.im.util.HttpClientFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.ImRelay;

/**
 * The IM SDK's history over HTTP (BaseApiUrls.fetchHistoryMessages) against the backend stand-in:
 * what one user sent through the relay comes back in the other's history, newest page first,
 * older pages by the oldest time of the page before.
 */
@RunWith(RobolectricTestRunner.class)
public class ImHistoryTest {

    static String user(BackendState state, String mobile) {
        String code = state.sendCode("86", mobile, System.currentTimeMillis());
        return state.loginByPhone("86", mobile, code, System.currentTimeMillis()).user.id;
    }

    /**
     * Polls up to 600 times at 25 ms each, about 15 seconds in all. Each round idles the main
     * looper so that callbacks posted to it can run. The final assert fails if the condition never
     * held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void send(PhotonIMClient client, String from, String to, String text) throws Exception {
        PhotonIMMessage m = new PhotonIMMessage();
        m.id = UUID.randomUUID().toString();
        m.chatWith = to;
        m.from = from;
        m.to = to;
        m.time = System.currentTimeMillis();
        m.messageType = PhotonIMMessage.TEXT;
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = text;
        m.body = body;
        // The code starts at -1, so only a callback that reports 0 ends the wait.
        int[] code = {-1};
        client.sendMessage(m, (c, em, seq) -> code[0] = c);
        await(() -> code[0] == 0);
        Thread.sleep(3); // the relay stamps each message with its own millisecond
    }

    private static JsonGetHistoryMessage history(String peer, int size, long before) {
        // A before time of 0 fetches the newest page, as the first call below shows. The JSON text
        // is parsed into JsonGetHistoryMessage.
        return new Gson().fromJson(BaseApiUrls.fetchHistoryMessages(1, peer, size, 0, before), JsonGetHistoryMessage.class);
    }

    private static List<String> texts(JsonGetHistoryMessage page) {
        List<String> out = new ArrayList<>();
        for (JsonGetHistoryMessage.DataBeanX.MsgsBean m : page.getData().getMsgs()) {
            out.add(m.getData().getText());
        }
        return out;
    }

    @Test
    public void sentMessagesComeBackInThePeersHistoryPageByPage() throws Exception {
        BackendServer server = new BackendServer(0).start();
        ImRelay relay = new ImRelay(server.getState()).start();
        System.setProperty(PhotonIMClient.AP_PROPERTY, relay.getAddress());
        System.setProperty(HttpClientFactory.API_PROPERTY, server.getBaseUrl());
        System.setProperty(HttpClientFactory.REFEREE_PROPERTY, server.getBaseUrl());
        BackendState state = server.getState();
        String mia = user(state, "13900000011");
        String leo = user(state, "13900000012");

        PhotonIMClient client = PhotonIMClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "avatar");
        client.login(mia, state.issueImToken(mia));
        await(() -> client.getState() == PhotonIMClient.STATE_CONNECTED);
        for (String text : new String[]{"一", "二", "三"}) {
            send(client, mia, leo, text);
        }
        client.logout();
        // The history requests below are signed with the logged-in user's session, which makes the
        // peer the reader.
        client.login(leo, state.issueImToken(leo));

        // Three messages with a page size of 2 give the newest two, oldest first: the second and
        // third texts. The next key is the time of the second text. Fetching before that time
        // leaves only the first text and an empty next key.
        JsonGetHistoryMessage page = history(mia, 2, 0);
        assertEquals(Arrays.asList("二", "三"), texts(page));
        long oldest = page.getData().getMsgs().get(0).getTime();
        assertEquals(String.valueOf(oldest), page.getData().getNextKey());
        JsonGetHistoryMessage older = history(mia, 2, oldest);
        assertEquals(Arrays.asList("一"), texts(older));
        assertEquals(mia, older.getData().getMsgs().get(0).getFr());
        assertEquals("text", older.getData().getMsgs().get(0).getMessageType());
        assertEquals("", older.getData().getNextKey());

        // Signed with a token the server did not issue: the fetch gives null.
        ImSessionState.setUserInfo(leo, "stale", 0);
        assertNull(BaseApiUrls.fetchHistoryMessages(1, mia, 2, 0, 0));
        client.logout();
    }
}
