/*
 * Each constant is a Consumer that calls onStart or onSuccess on every callback of one URL it is
 * handed, so one shared instance serves every download.
 */
package app.common;

import java.util.function.Consumer;

/** The download events that carry no value, sent to each callback of a URL. */
public enum CallbackNotifiers implements Consumer<FileDownloader.DownloadCallback> {
    START {
        @Override
        public void accept(FileDownloader.DownloadCallback callback) {
            callback.onStart();
        }
    },
    SUCCESS {
        @Override
        public void accept(FileDownloader.DownloadCallback callback) {
            callback.onSuccess();
        }
    }
}
