/*
 * Stand-in for China Telecom's one-key login callback (cn.com.chinatelecom.account.api.ResultListener;
 * the carrier SDK is not served by any registry reached here): receives the carrier's JSON reply.
 */
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
