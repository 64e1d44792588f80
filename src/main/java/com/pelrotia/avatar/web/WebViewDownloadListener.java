/*
 * Hands every download the WebView starts to another app by opening its URL in a browsable
 * ACTION_VIEW intent; the user agent, content disposition, MIME type and length are ignored, and
 * if no app matches, nothing happens.
 */
package com.pelrotia.avatar.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class WebViewDownloadListener implements DownloadListener {

    public final WebViewActivity activity;

    public WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app can handle this download
        }
    }
}
