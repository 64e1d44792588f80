/*
 * Stand-in for the QQ Open SDK's result listener (com.tencent.tauth.DefaultUiListener; the SDK is
 * not served by any registry reached here): each callback does nothing unless overridden.
 */
package com.tencent.tauth;

public class DefaultUiListener {

    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }

    public void onCancel() {
    }

    public void onWarning(int code) {
    }
}
