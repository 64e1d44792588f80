/*
 * Contract for one probe. startTask runs it against a domain and returns its ResultBean; the int
 * results of releaseTask and stopTestSpeed are left to each implementation.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

/** A network probe (ping or push speed test) run against a domain. */
public interface SpeedTask {
    ResultBean startTask(String domain);

    int releaseTask();

    long getSendSize();

    void setOnPushCompleteListener(OnPushCompleteListener listener);

    void setOnPingCompleteListener(OnPingCompleteListener listener);

    int stopTestSpeed();

    interface OnPushCompleteListener {
    }

    interface OnPingCompleteListener {
    }
}
