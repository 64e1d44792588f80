package com.talvetra.medialog.api.http;

import okhttp3.Callback;

/**
 * Receives a download: the whole HTTP response in onResponse, or onFailure with the IOException
 * (and a null call when the request could not be built).
 */
public interface DownLoadCallback extends Callback {
}
