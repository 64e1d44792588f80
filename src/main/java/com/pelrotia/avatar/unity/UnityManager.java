/*
 * Process-wide singleton that binds to UnityAliveService and sends it Bundles through the
 * IMsgSenderService proxy. The proxy is stored when the connection reports the service connected
 * and is cleared on disconnect. Until bindService has run and the connection is up, sendBundle and
 * sendLogoutMessage silently return -1. Logging out sends an exit flag and then unbinds.
 */
package com.pelrotia.avatar.unity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import app.nav.IMsgSenderService;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.app.AppContext;

import app.account.SessionStore;

public class UnityManager {
    private static final UnityManager DEFAULT = new UnityManager();

    public static UnityManager getInstance() {
        return DEFAULT;
    }

    public static final int RESULT_OK = -1;
    public static final int RESULT_FAIL = -1;
    public static final boolean TOGGLE = true;

    private UnityManager() {
    }

    /**
     * Volatile so that any thread sending messages sees the proxy written by the connection
     * callbacks.
     */
    public volatile IMsgSenderService sendService;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sendService = IMsgSenderService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sendService = null;
        }
    };

    /**
     * Does nothing without a persisted session; binding failures are logged, not thrown.
     */
    public void bindService() {
        if (!SessionStore.hasPersistedSession()) {
            return;
        }
        try {
            Intent intent = new Intent(AppContext.getContext(), UnityAliveService.class);
            AppContext.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            MDLog.printErrStackTrace("Unity", e);
        }
    }

    /**
     * Returns the service's reply, or -1 when no proxy is set or the call throws.
     */
    public int sendBundle(int flag, String value) {
        Bundle data = new Bundle();
        data.putInt("type", flag);
        data.putString("message", value);
        try {
            if (sendService != null) {
                return sendService.sendMessage(data);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("Unity", e);
        }
        return RESULT_FAIL;
    }

    /**
     * Always returns -1. The unbind happens only after the exit message was sent, and is skipped
     * when no proxy is set.
     */
    public int sendLogoutMessage() {
        Bundle data = new Bundle();
        data.putBoolean("exit", TOGGLE);
        try {
            if (sendService != null) {
                sendService.sendMessage(data);
                AppContext.getContext().unbindService(mConnection);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("Unity", e);
        }
        return RESULT_FAIL;
    }
}
