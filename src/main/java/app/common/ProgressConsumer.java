/*
 * Holds one percent value, fixed at construction, and passes it to onProgress of every callback it
 * is handed, so one instance serves all callbacks of a URL.
 */
package app.common;

import java.util.function.Consumer;

/** Hands one download progress value (percent) to each callback of a URL. */
public final class ProgressConsumer implements Consumer<FileDownloader.DownloadCallback> {

    private final int progress;

    public ProgressConsumer(int progress) {
        this.progress = progress;
    }

    @Override
    public void accept(FileDownloader.DownloadCallback callback) {
        callback.onProgress(progress);
    }
}
