package download;

/**
 * Downloads a URL once storage permission is granted: the permission aspect runs its download
 * through ActionClosure case 14, which starts a {@link DownloadRunnable}.
 */
public class UrlDownloader {
}
