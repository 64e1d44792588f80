/*
 * Every getter builds a File under rootDir, taken once from the app context's files directory when
 * the class loads. Directory getters create their folder on each call through dir; the file
 * getters create only the parent folder, never the file itself. Several methods are aliases that
 * return the same path.
 */
package app.session;

import com.mm.mmutil.app.AppContext;

import java.io.File;

/**
 * The app's files, all under one root in the app's files directory: chat media (im_audio,
 * im_video, im), downloaded resource zips and the directories they unpack to, shared covers,
 * temporary and generated images.
 */
public final class AudioStorage {

    /**
     * Computed at class load, so the app context must be available before any member is first
     * touched.
     */
    public static final String rootDir = AppContext.getContext().getFilesDir().getAbsolutePath();

    private AudioStorage() {
    }

    /** A directory under the root, created if missing. */
    private static File dir(String name) {
        File dir = new File(rootDir, name);
        // An existing directory is left as it is; the File is returned either way.
        dir.mkdirs();
        return dir;
    }

    public static File getRootDir() {
        // An empty name resolves to the root itself, so this returns rootDir and creates it if
        // missing.
        return dir("");
    }

    public static File getBaseDir() {
        return getRootDir();
    }

    public static File audioRoot() {
        return getRootDir();
    }

    /** Images the app writes for itself, e.g. a bitmap saved as png. */
    public static File getDir() {
        return dir("image");
    }

    public static File storageFile(String name) {
        return new File(getRootDir(), name);
    }

    public static File getTempFile(String name) {
        return new File(dir("temp"), name);
    }

    /** Downloaded share covers, named by the MD5 of their URL. */
    public static File getCacheDir2() {
        return dir("cache");
    }

    /** Where a resource zip is downloaded to, named by the MD5 of its URL. */
    public static File getDownloadFile(String md5) {
        return new File(dir("download"), md5);
    }

    /**
     * The directory a resource zip unpacks to. This is the cached resource itself: getResourceFile,
     * getCacheFile and OssConvert.getObjectPath name the same directory.
     */
    public static File getUnzipDir(String md5) {
        return new File(dir("resource"), md5);
    }

    public static File getResourceFile(String md5) {
        return getUnzipDir(md5);
    }

    public static File getCacheFile(String md5) {
        return getUnzipDir(md5);
    }
}
