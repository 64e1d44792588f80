/*
 * Starts a backend and relay and tests the IM client's address choice. The first test logs in
 * through the address the referee puts in the pool, then through a refused access point, and
 * checks the pool's order afterwards. The second counts connects reaching a lone listening socket
 * when no referee answers.
 */
package com.galravan.photon.im;

import static com.galravan.photon.im.ImHistoryTest.await;
import static com.galravan.photon.im.ImHistoryTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galravan.photon.im.util.HttpClientFactory;
import com.galravan.photon.push.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.BackendState;
import backend.ImRelay;

/**
 * The IM client's choice of address through the server pool: with no access point set it connects
 * to the relay the referee names; an access point that refuses the connection goes to the back of
 * the pool and the next connect takes the one that worked before; the access point set takes the
 * place of the pool's built-in (fixed) addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPoolTest {

    @Test
    public void afterAnAddressFailsTheNextConnectTakesAnother() throws Exception {
        BackendServer server = new BackendServer(0).start();
        ImRelay relay = new ImRelay(server.getState()).start();
        BackendState state = server.getState();
        String mia = user(state, "13900000021");
        String token = state.issueImToken(mia);
        PhotonIMClient client = PhotonIMClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "avatar");

        // No access point set: the pool's referee download names the relay, which the login takes.
        System.clearProperty(PhotonIMClient.AP_PROPERTY);
        System.setProperty(HttpClientFactory.REFEREE_PROPERTY, server.getBaseUrl());
        // The same pool object is inspected after both logins.
        ServerPoolBase pool = ServerPoolBase.current();
        // Waiting here keeps the login from racing the referee download.
        await(() -> pool.addresses.contains(new Address(relay.getAddress())));
        client.login(mia, token);
        await(() -> client.getState() == PhotonIMClient.STATE_CONNECTED);
        client.logout();

        int refused;
        // The port is bound on loopback and closed again at once, so a connect to it is expected
        // to be refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            refused = s.getLocalPort();
        }
        System.setProperty(PhotonIMClient.AP_PROPERTY, "127.0.0.1:" + refused);
        List<Integer> states = new CopyOnWriteArrayList<>();
        // The recorded states show the failed attempt even though the client ends up connected.
        client.addStateListener((old, now, em) -> states.add(now));
        client.login(mia, token);
        await(() -> client.getState() == PhotonIMClient.STATE_CONNECTED);

        assertTrue(states.contains(PhotonIMClient.STATE_CONNECT_FAILED));
        assertTrue(relay.isOnline(mia));
        // The relay that worked moves to the front of the pool, and the refused address goes to
        // the back.
        assertEquals(new Address(relay.getAddress()), pool.addresses.getFirst());
        assertEquals(new Address("127.0.0.1", refused), pool.addresses.getLast());
        client.logout();
    }

    @Test
    public void theAccessPointSettingTakesThePlaceOfTheBuiltInAddresses() throws Exception {
        BackendServer server = new BackendServer(0).start();
        String ko = user(server.getState(), "13900000022");
        String token = server.getState().issueImToken(ko);
        AtomicInteger connects = new AtomicInteger();
        // The backlog of 50 lets repeated connects queue while the listener thread accepts them.
        try (ServerSocket ap = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread listener = new Thread(() -> {
                while (true) {
                    try (Socket s = ap.accept()) {
                        // Each accepted socket is closed at once by try-with-resources, which
                        // drops the client's connection so that it tries again.
                        connects.incrementAndGet();
                    } catch (IOException e) {
                        // Leaving the outer try closes ap, which makes accept throw and ends this
                        // thread.
                        return;
                    }
                }
            });
            listener.start();
            // No referee answers: after the access point drops the connection, the pool falls back
            // to its built-in addresses, which the setting points at this machine.
            System.setProperty(HttpClientFactory.REFEREE_PROPERTY, "http://127.0.0.1:9/");
            System.setProperty(PhotonIMClient.AP_PROPERTY, "127.0.0.1:" + ap.getLocalPort());
            PhotonIMClient client = PhotonIMClient.getInstance();
            client.init(RuntimeEnvironment.getApplication(), "avatar");
            // Emptying the pool's addresses leaves the setting as the only place the client can
            // connect.
            ServerPoolBase.current().addresses.clear();
            client.login(ko, token);
            // Three or more accepted connects show that the client kept returning to this socket
            // after each drop.
            await(() -> connects.get() >= 3);
            client.logout();
        }
    }
}
