/*
 * Resolves an object's cache key to its local unpacked directory by handing it straight to
 * AudioStorage; the private constructor leaves the class with static use only.
 */
package utils;

import java.io.File;

import app.session.AudioStorage;

/**
 * Maps a downloaded object (keyed by the MD5 of its URL) to where it is cached locally.
 */
public final class OssConvert {

    private OssConvert() {
    }

    /** The unpacked directory OfflineResourceManager makes for the object. */
    public static File getObjectPath(String md5) {
        return AudioStorage.getUnzipDir(md5);
    }
}
