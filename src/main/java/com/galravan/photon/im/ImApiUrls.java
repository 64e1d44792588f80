/*
 * Builds the user and group history API base URLs for the "im-api.example" host by joining an
 * https scheme, this host and a path inherited from BaseApiUrls. One lazily created shared
 * instance is returned by getInstance.
 */
package com.galravan.photon.im;

final class ImApiUrls extends BaseApiUrls {
    private String host = "im-api.example";
    private static ImApiUrls instance;

    public ImApiUrls() {
    }

    public static ImApiUrls getInstance() {
        if (instance == null) {
            synchronized (HwTraceUrls.class) {
                if (instance == null) {
                    instance = new ImApiUrls();
                }
            }
        }
        return instance;
    }

    @Override
    public final String userBaseUrl() {
        String sb;
        StringBuilder stringBuilder = new StringBuilder("https://");
        stringBuilder.append(this.host);
        stringBuilder.append(this.userHistoryPath);
        sb = stringBuilder.toString();
        return sb;
    }

    @Override
    public final String groupBaseUrl() {
        String sb;
        StringBuilder stringBuilder = new StringBuilder("https://");
        stringBuilder.append(this.host);
        stringBuilder.append(this.groupHistoryPath);
        sb = stringBuilder.toString();
        return sb;
    }
}
