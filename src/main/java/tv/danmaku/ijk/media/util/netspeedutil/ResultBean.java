/*
 * Plain holder with getters and setters. rtt is null until set, and getRtt and setRtt hand over
 * the list itself, not a copy, so a change through either side shows in the other.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

import java.util.ArrayList;

/** The outcome of a probe: error code, the CDN's and our address, the round-trip times (ms). */
public class ResultBean {
    private int errcode;
    private String cdnip;
    private String ip;
    private ArrayList<Long> rtt;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getCdnip() {
        return cdnip;
    }

    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public ArrayList<Long> getRtt() {
        return rtt;
    }

    public void setRtt(ArrayList<Long> rtt) {
        this.rtt = rtt;
    }
}
