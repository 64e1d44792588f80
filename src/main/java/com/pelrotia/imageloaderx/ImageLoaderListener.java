/*
 * Load callback: onLoadSuccess must be implemented, while failure, cancel and start default to
 * no-ops.
 */
package com.pelrotia.imageloaderx;

public abstract class ImageLoaderListener<T>  {

    public abstract void onLoadSuccess(T t);

    public void onLoadFailed() {
    }

    public void onLoadCanceled() {
    }

    public void onLoadStart() {
    }

}
