package app.listen;

import java.util.function.Consumer;

import app.common.FileDownloader;

/**
 * Tells one download callback that its download failed. where says at which step (3 while
 * reading or saving the body, 4 the request itself); every step reports the same way.
 */
public final class FailureConsumer implements Consumer<Object> {
    public final Exception error;
    public final int where;

    public FailureConsumer(Exception error, int where) {
        this.error = error;
        this.where = where;
    }

    @Override
    public void accept(Object callback) {
        ((FileDownloader.DownloadCallback) callback).onFailure(error);
    }
}
