/*
 * Stand-in for China Unicom's one-key login callback (com.unicom.xiaowo.login.ResultListener; the
 * carrier SDK is not served by any registry reached here): receives the carrier's JSON reply.
 */
package com.unicom.xiaowo.login;

public interface ResultListener {
    void onResult(String result);
}
