package app.common;

import java.util.function.Consumer;

/**
 * The download events without arguments, each told to one download callback.
 */
final class CallbackNotifiers {
    static final Consumer<Object> START = callback -> ((FileDownloader.DownloadCallback) callback).onStart();
    static final Consumer<Object> SUCCESS = callback -> ((FileDownloader.DownloadCallback) callback).onSuccess();

    private CallbackNotifiers() {
    }
}
