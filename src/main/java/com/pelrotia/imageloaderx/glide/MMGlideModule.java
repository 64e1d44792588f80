/*
 * Configures the app-wide Glide instance. applyOptions sizes the memory cache from the device
 * memory class and fixes the bitmap pool size. It builds disk and source executors of two and
 * three threads that log uncaught errors, and sets default request options. The disk cache is
 * built lazily through getDiskCache, which reads a directory and size from ImageLoaderX and falls
 * back to a private app directory and 300 MB.
 */
package com.pelrotia.imageloaderx.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.galravan.mdlog.MDLog;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.imageloaderx.ImageLoaderX;
import com.pelrotia.imageloaderx.LogTag;

import java.io.File;

@GlideModule
public class MMGlideModule extends AppGlideModule {

    /**
     * 最大内存缓存大小限制为20M
     */
    private static final int MAX_MEMORY_CACHE_SIZE = 20;
    /**
     * bitmap池大小为5M
     */
    private static final int MAX_BITMAP_POOL_SIZE = 5 * 1024 * 1024;
    /**
     * 默认最大硬盘缓存大小
     */
    private static final int MAX_DISK_CACHE_SIZE_DEFAULT = 300 * 1024 * 1024;

    /**
     * Assigned when applyOptions runs, so it holds the same LruResourceCache Glide uses; it is
     * null before that.
     */
    public LruResourceCache memoryCache;

    /**
     * Sends throwables that escape the executor threads to the error stack log.
     */
    public GlideExecutor.UncaughtThrowableStrategy MOMO_STRATEGY = MMGlideModule::logError;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

        int maxMemoryCacheSize = MAX_MEMORY_CACHE_SIZE;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is the per-app heap limit in megabytes; for example, 256 gives 25 and
            // is capped to 20, while 128 gives 12 by integer division.
            int memoryClass = am.getMemoryClass();
            // 内存缓存大小限制为最大内存的10分之一 且不超过20M
            maxMemoryCacheSize = Math.min(memoryClass / 10, MAX_MEMORY_CACHE_SIZE);
        } catch (Exception e) {
            // When the service lookup or the call fails, the 20 MB cap stays in force.
            logErrorStack(e);
        }
        // The long multiply turns megabytes into bytes, and the disk cache factory defers to
        // getDiskCache so the directory and size are read when Glide asks the factory for the
        // cache.
        builder
                // 设置内存缓存大小
                .setMemoryCache(memoryCache = new LruResourceCache(maxMemoryCacheSize * 1024 * 1024L))
                // bitmap池大小设置
                .setBitmapPool(new LruBitmapPool(MAX_BITMAP_POOL_SIZE))
                .setDiskCache(() -> getDiskCache())
                .setDiskCacheExecutor(GlideExecutor.newDiskCacheBuilder().setThreadCount(2)
                        .setName("MMDisCachePool").setUncaughtThrowableStrategy(MOMO_STRATEGY).build())
                .setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadCount(3)
                        .setName("MMSourcePool").setUncaughtThrowableStrategy(MOMO_STRATEGY).build())
                .setDefaultRequestOptions(new RequestOptions()
                        .disallowHardwareConfig()
                        .fitCenter()
                        // 设置默认的bitmap质量
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .setLogLevel(Log.ERROR);

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning AndroidManifest for legacy module entries.
        return false;
    }

    /**
     * Target of the MOMO_STRATEGY method reference.
     */
    private static void logError(@NonNull Throwable t) {
        logErrorStack(t);
    }

    private static void logErrorStack(@NonNull Throwable e) {
        MDLog.printErrStackTrace(LogTag.IMAGE_LOADER, e);
    }

    private DiskCache diskCache;

    public DiskCache getDiskCache() {
        // Built on the first call and returned as is on later calls.
        if (null == diskCache) {
            File dir = ImageLoaderX.diskCacheDir;
            // When ImageLoaderX supplies no directory, the app-private "ImageCache" directory is
            // used.
            if (null == dir) {
                dir = AppContext.getContext().getDir("ImageCache", Context.MODE_PRIVATE);
            }
            long cacheSize = ImageLoaderX.cacheSize;
            // A zero or negative configured size selects the 300 MB default.
            if (cacheSize <= 0) {
                cacheSize = MAX_DISK_CACHE_SIZE_DEFAULT;
            }
            diskCache = DiskLruCacheWrapper.create(dir, cacheSize, 1);
        }
        return diskCache;
    }


}
