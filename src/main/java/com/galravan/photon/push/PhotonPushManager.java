/*
 * Holds the push service's app id in a public static field, which is null until it is set.
 */
package com.galravan.photon.push;

/**
 * The push SDK's settings: the app id the push service knows this app by. Clicks on push
 * notifications are handled only once it is set.
 */
public class PhotonPushManager {

    public static String APP_ID;

    private PhotonPushManager() {
    }
}
