/*
 * Stand-in for XXPermissions' settings-page callback (com.github.getActivity:XXPermissions, served
 * only by JitPack): told, once the user comes back from the app's settings page, whether every
 * permission is now granted.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
