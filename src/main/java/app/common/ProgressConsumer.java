package app.common;

import java.util.function.Consumer;

/**
 * Tells one download callback how far its download is (percent).
 */
final class ProgressConsumer implements Consumer<Object> {
    private final int progress;

    ProgressConsumer(int progress) {
        this.progress = progress;
    }

    @Override
    public void accept(Object callback) {
        ((FileDownloader.DownloadCallback) callback).onProgress(progress);
    }
}
