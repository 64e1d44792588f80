/*
 * Base callback with empty methods, so a subclass overrides only the outcomes it needs.
 */
package com.talvetra.medialog.api.base;

/**
 * Result of a request, delivered on the main thread: onSuccess or onError, then onFinish;
 * onCancel (then onFinish) for a request cancelled while it ran, and onCancel alone when a
 * single-first request gives way to one still running.
 */
public class RequestCallback<T> {

    public void onSuccess(int ec, T bean, String body) {
    }

    public void onError(int ec, String em, String body) {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }
}
