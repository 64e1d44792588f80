/*
 * Implements Glide's DiskCache on top of DiskLruCache. DiskCacheKeyGenerator turns each Glide Key
 * into a file name before every lookup, write or removal. The synchronized getDiskCache opens the
 * DiskLruCache lazily, and clear drops it so the next operation opens a fresh one. IO failures are
 * logged and swallowed: get answers null, and put, delete and clear do nothing further.
 */
package com.pelrotia.imageloaderx.glide;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.galravan.mdlog.MDLog;
import com.pelrotia.imageloaderx.LogTag;

import java.io.File;
import java.io.IOException;

/**
 * Glide disk cache on DiskLruCache whose file names come from DiskCacheKeyGenerator, so entries
 * are spread over two levels of subdirectories. The cache is opened on first use.
 */
public class DiskLruCacheWrapper implements DiskCache {

    /**
     * One file per entry, reached through index 0 in get and put.
     */
    private static final int VALUE_COUNT = 1;

    private final SafeKeyGenerator safeKeyGenerator = new DiskCacheKeyGenerator();
    private final File directory;
    private final long maxSize;
    private final int appVersion;
    private DiskLruCache diskLruCache;

    /**
     * @param appVersion version of the cache format; a different one discards the cached entries
     */
    public static DiskCache create(File directory, long maxSize, int appVersion) {
        return new DiskLruCacheWrapper(directory, maxSize, appVersion);
    }

    protected DiskLruCacheWrapper(File directory, long maxSize, int appVersion) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.appVersion = appVersion;
    }

    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null) {
            // If open throws IOException the field stays null, so the next call tries again.
            diskLruCache = DiskLruCache.open(directory, appVersion, VALUE_COUNT, maxSize);
        }
        return diskLruCache;
    }

    @Override
    public File get(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            DiskLruCache.Value value = getDiskCache().get(safeKey);
            // A missing entry yields null, which DiskCache callers read as a miss.
            return value != null ? value.getFile(0) : null;
        } catch (IOException e) {
            MDLog.printErrStackTrace(LogTag.IMAGE_LOADER, e);
            return null;
        }
    }

    /**
     * Writes the entry unless it is already cached; a concurrent write of the same key wins and
     * this one is skipped.
     */
    @Override
    public void put(Key key, Writer writer) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            DiskLruCache cache = getDiskCache();
            // An existing entry is left untouched, so the writer is never called for it.
            if (cache.get(safeKey) != null) {
                return;
            }
            DiskLruCache.Editor editor = cache.edit(safeKey);
            // edit gives null while another editor holds the same key.
            if (editor == null) {
                return;
            }
            try {
                File file = editor.getFile(0);
                File parent = file.getParentFile();
                // The key generator can place the file in subdirectories that don't exist yet.
                if (parent != null) {
                    parent.mkdirs();
                }
                // A false from the writer leaves the edit uncommitted.
                if (writer.write(file)) {
                    editor.commit();
                }
            } finally {
                // Aborts an uncommitted edit, including one cut short by an exception from the
                // writer, so no partial file stays in the cache.
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            MDLog.printErrStackTrace(LogTag.IMAGE_LOADER, e);
        }
    }

    @Override
    public void delete(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            getDiskCache().remove(safeKey);
        } catch (IOException e) {
            MDLog.printErrStackTrace(LogTag.IMAGE_LOADER, e);
        }
    }

    @Override
    public synchronized void clear() {
        try {
            // DiskLruCache.delete closes the cache and removes its stored files.
            getDiskCache().delete();
        } catch (IOException e) {
            MDLog.printErrStackTrace(LogTag.IMAGE_LOADER, e);
        } finally {
            // Runs even if delete fails, so the next call reopens the cache from disk.
            diskLruCache = null;
        }
    }
}
