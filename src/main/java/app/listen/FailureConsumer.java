/*
 * Fans one failure out to every callback of a URL. accept passes only the exception to onFailure,
 * while the failure code stays on this object as a public field.
 */
package app.listen;

import java.util.function.Consumer;

import app.common.FileDownloader;

/**
 * Hands a download failure to each callback of a URL. The code tells where it failed: 3 while
 * reading the body, 4 when the request itself failed.
 */
public final class FailureConsumer implements Consumer<FileDownloader.DownloadCallback> {

    private final Exception error;
    public final int code;

    public FailureConsumer(Exception error, int code) {
        this.error = error;
        this.code = code;
    }

    @Override
    public void accept(FileDownloader.DownloadCallback callback) {
        callback.onFailure(error);
    }
}
