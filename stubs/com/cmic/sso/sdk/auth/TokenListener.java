/*
 * Stand-in for China Mobile's one-key login callback (com.cmic.sso.sdk.auth.TokenListener; the
 * carrier SDK is not served by any registry reached here): receives the carrier's JSON reply.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
