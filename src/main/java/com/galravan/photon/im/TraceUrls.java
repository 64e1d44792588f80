/*
 * Derives the trace log upload ("mlog") and trace config URLs for one app and user on the
 * "im-api.example" host, then passes control to TraceReporter's init. The reporter reads the URLs
 * back through getMmFileUrl and getTraceUrl. A lazily created shared instance comes from
 * getInstance2.
 */
package com.galravan.photon.im;


class TraceUrls extends TraceReporter {
    private String traceUrlBase = "im-api.example/api/v1/trace/";
    private String mlogUrl = "";
    private String configUrl = "";
    private static TraceUrls instance;

    public TraceUrls() {
    }

    public static TraceUrls getInstance2() {
        if (instance == null) {
            synchronized (TraceUrls.class) {
                if (instance == null) {
                    instance = new TraceUrls();
                }
            }
        }
        return instance;
    }

    @Override
    public final void init(String token, String appId, String localUserId) {
        StringBuilder stringBuilder = new StringBuilder("https://");
        stringBuilder.append(this.traceUrlBase).append(appId).append("/").append(localUserId);
        stringBuilder.append("/mlog");
        this.mlogUrl = stringBuilder.toString();
        stringBuilder = new StringBuilder("https://");
        stringBuilder.append(this.traceUrlBase).append(appId).append("/").append(localUserId);
        stringBuilder.append("/config");
        this.configUrl = stringBuilder.toString();
        // After the URLs: super.init starts the config check that reads getTraceUrl().
        super.init(token, appId, localUserId);
    }

    @Override
    public final String getMmFileUrl() {
        return this.mlogUrl;
    }

    @Override
    public final String getTraceUrl() {
        return this.configUrl;
    }
}
