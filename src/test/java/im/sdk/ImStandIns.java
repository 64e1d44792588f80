/*
 * Creates the backend server and IM relay on the first call, and on every call points the IM
 * client's system properties at them.
 */
package im.sdk;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.util.HttpClientFactory;

import backend.BackendServer;
import backend.ImRelay;

/**
 * One backend stand-in and one IM relay for all the IM tests of a run: the app's REST client
 * keeps the base URL it was first built with, so every test class must talk to the same server.
 */
public final class ImStandIns {
    public static BackendServer server;
    public static ImRelay relay;

    private ImStandIns() {
    }

    /**
     * Synchronized, so two callers can't both create a server.
     */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = new BackendServer(0).start();
            relay = new ImRelay(server.getState()).start();
        }
        // The API base URL is built for the host name api.primary.example, while the referee gets
        // the server's plain base URL.
        System.setProperty("api.base.url", server.getBaseUrl("api.primary.example"));
        System.setProperty(PhotonIMClient.AP_PROPERTY, relay.getAddress());
        System.setProperty(HttpClientFactory.REFEREE_PROPERTY, server.getBaseUrl());
    }
}
