/*
 * Chooses a download folder, derives a file name from the URL and hands both to the shared
 * FileDownloader; with showResult each outcome shows a toast. Storage falls back from the external
 * files area to an internal one.
 */
package download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.mm.mmutil.toast.Toaster;

import java.io.File;

import app.common.FileDownloader;

/**
 * Downloads url into the app's download directory, named by the URL's last path segment, through
 * the shared FileDownloader; with showResult the outcome is shown as a toast.
 */
public class DownloadRunnable implements Runnable {
    private final Context context;
    private final String url;
    private final boolean showResult;

    public DownloadRunnable(Context context, String url, boolean showResult) {
        this.context = context;
        this.url = url;
        this.showResult = showResult;
    }

    @Override
    public void run() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // Creates the folder if absent; the result is ignored, as it is also false when the folder
        // already exists.
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // Keeps only the last name component, and a lone dot segment is dropped, so the file
            // lands directly in dir.
            name = new File(name).getName();
            if (name.equals(".") || name.equals("..")) {
                name = null;
            }
        }
        File target = new File(dir, name == null || name.isEmpty() ? String.valueOf(url.hashCode()) : name);
        FileDownloader.getInstance().download(url, target.getAbsolutePath(), new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {
                if (showResult) {
                    Toaster.show("已保存到 " + target.getAbsolutePath());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (showResult) {
                    Toaster.show("下载失败");
                }
            }
        });
    }
}
