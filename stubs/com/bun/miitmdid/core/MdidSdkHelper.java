/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper; not served by any registry
 * reached here, and its native part cannot run on this JVM). The real SDK only works for an app
 * whose certificate it can verify. This stand-in holds no key to verify one with, so it refuses
 * every certificate, and InitSdk refuses to start without an accepted one: the app's certificate
 * check stays in force and no OAID is ever handed out.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    /** InitSdk's answer when no certificate has been accepted. */
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private MdidSdkHelper() {
    }

    /** Judges the app's certificate; with no key to verify it against, none is accepted. */
    public static boolean InitCert(Context context, String certPem) {
        return false;
    }

    /** The lookup's time limit; there is no lookup to limit here. */
    public static void setGlobalTimeout(long timeoutMs) {
    }

    /**
     * Starts the identifier lookup. No certificate was accepted, so it returns the certificate
     * error at once and never calls the listener.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        // context and logOn go unused here, while the MSA SDK reads the device's identifiers
        // through the context.
        return INIT_ERROR_CERT_ERROR;
    }
}
