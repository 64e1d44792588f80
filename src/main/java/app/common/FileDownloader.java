/*
 * Downloads a URL to a file path on OkHttp's background threads and reports the outcome to every
 * DownloadCallback registered for that URL. A lazily created singleton keeps a map from URL to a
 * list of callbacks, guarded by the static lock. A second download call for a URL already in the
 * map only adds its callback, so one request serves all callers. Bytes go to path plus "_tmp" and
 * are renamed onto path only after the stream ends, with progress sent after each read. Every way
 * a request ends removes the URL's entry, so the next call starts a fresh request.
 */
package app.common;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.listen.FailureConsumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FileDownloader {

    /**
     * Guards every read and write of callbacks, including the notification loops.
     */
    public static final Object lock = new Object();

    public static FileDownloader instance;

    /**
     * One client shared by all downloads, with a 5 s connect timeout and 10 s read and write
     * timeouts.
     */
    public static final OkHttpClient client;

    /**
     * Raw map from URL string to a List of DownloadCallback. addCallback replaces the list with a
     * new one rather than changing it in place.
     */
    public final HashMap callbacks = new HashMap();

    static {
        client =
                new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(10, TimeUnit.SECONDS).build();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public synchronized static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    public final void download(String url, String path, DownloadCallback downloadCallback) {
        // A URL with no entry starts a new request; otherwise the caller only joins the pending
        // one.
        if (!hasCallback(url)) {
            // The entry is registered before the request is enqueued, so it exists before any
            // response can arrive, and callers in between join this request.
            addCallback(url, downloadCallback);

            try {
                client.newCall(new Request.Builder().url(url).build())
                        .enqueue(
                                new Callback() {
                                    @Override
                                    public void onResponse(Call call, final Response response) {
                                        InputStream is = null;
                                        // 100 KB read buffer, reused for every chunk of this
                                        // response.
                                        byte[] buf = new byte[100 * 1024];
                                        int len = 0;
                                        FileOutputStream fos = null;
                                        try {
                                            if (!response.isSuccessful()) {
                                                // A non-success status is turned into an exception
                                                // so it reaches the catch below and the callbacks'
                                                // failure path.
                                                throw new IOException(
                                                        "HTTP " + response.code());
                                            }
                                            is = response.body().byteStream();
                                            long total = response.body().contentLength();
                                            File file = new File(path + "_tmp");
                                            fos = new FileOutputStream(file);
                                            long sum = 0;
                                            while ((len = is.read(buf)) != -1) {
                                                fos.write(buf, 0, len);
                                                sum += len;
                                                // Percentage of bytes written so far, computed in
                                                // float. For example, 512000 of 2048000 bytes gives
                                                // 25.
                                                final int progress =
                                                        (int) ((sum * 1.0f / total) * 100);
                                                // Callbacks run while the lock is held and on
                                                // OkHttp's thread, not the main thread, so a slow
                                                // callback delays every other use of the map.
                                                synchronized (lock) {
                                                    List callbacks =
                                                            (List) FileDownloader.this.callbacks
                                                                    .get(url);
                                                    if (callbacks != null) {
                                                        callbacks.forEach(
                                                                new ProgressConsumer(progress));
                                                    }
                                                }
                                            }
                                            fos.flush();
                                            // Any file already at path is deleted first, so the
                                            // finished temp file can take its name.
                                            File file2 = new File(path);
                                            if (file2.exists()) {
                                                file2.delete();
                                            }
                                            file.renameTo(file2);
                                            // 下载完成
                                            synchronized (lock) {
                                                List callbacks =
                                                        (List) FileDownloader.this.callbacks.get(
                                                                url);
                                                if (callbacks != null) {
                                                    callbacks.forEach(
                                                            CallbackNotifiers.SUCCESS);
                                                }
                                            }
                                        } catch (final Exception e) {
                                            synchronized (lock) {
                                                List callbacks =
                                                        (List) FileDownloader.this.callbacks.get(
                                                                url);
                                                if (callbacks != null) {
                                                    // Any exception from the status check, stream or
                                                    // file ends here and goes to the callbacks through
                                                    // FailureConsumer with 3. The onFailure path below
                                                    // passes 4.
                                                    callbacks.forEach(new FailureConsumer(e, 3));
                                                }
                                            }
                                        } finally {
                                            synchronized (lock) {
                                                // The local lists are scoped inside the try block,
                                                // so this name refers to the outer map field, and
                                                // the URL's entry is removed in every outcome of
                                                // onResponse.
                                                callbacks.remove(url);
                                            }
                                            // Streams are closed after the callbacks have been
                                            // notified; close errors are ignored.
                                            try {
                                                if (is != null) {
                                                    is.close();
                                                }
                                            } catch (IOException ignored) {
                                            }
                                            try {
                                                if (fos != null) {
                                                    fos.close();
                                                }
                                            } catch (IOException ignored) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, final IOException e) {
                                        synchronized (lock) {
                                            List callbacks =
                                                    (List) FileDownloader.this.callbacks.get(url);
                                            if (callbacks != null) {
                                                callbacks.forEach(new FailureConsumer(e, 4));
                                            }

                                            FileDownloader.this.callbacks.remove(url);
                                        }
                                    }
                                });
            } catch (Exception e) {
                // Reached when building or enqueueing the request throws, for example when
                // Request.Builder rejects a malformed URL. The entry is dropped and this caller's
                // callback is told directly.
                MDLog.printErrStackTrace("FRAMEWORK", e);
                synchronized (lock) {
                    callbacks.remove(url);
                }

                downloadCallback.onFailure(e);
            }
        } else {
            // Joining a pending download: the callback is added to the URL's list and later
            // receives the shared progress and result.
            addCallback(url, downloadCallback);
        }
    }

    public final boolean hasCallback(String url) {
        synchronized (lock) {
            return callbacks.containsKey(url);
        }
    }

    /**
     * Copies the old list into a new one, appends the callback, and stores it. The START notifier
     * then runs over every callback in the new list, including those registered earlier.
     */
    public final void addCallback(String url, DownloadCallback callback) {
        synchronized (lock) {
            List<DownloadCallback> oldCallbacks = (List) callbacks.get(url);
            ArrayList newCallbacks = new ArrayList();
            if (oldCallbacks != null) {
                newCallbacks.addAll(oldCallbacks);
            }

            newCallbacks.add(callback);
            callbacks.put(url, newCallbacks);

            newCallbacks.forEach(CallbackNotifiers.START);
        }
    }

    /**
     * Base type for listeners. Only onSuccess must be written; the others do nothing by default.
     * Progress is the 0 to 100 percentage computed in download, and all methods are called on
     * OkHttp's threads.
     */
    public abstract static class DownloadCallback {

        public void onStart() {}

        public void onProgress(int progress) {}

        public abstract void onSuccess();

        public void onFailure(final Exception e) {}
    }
}
