/*
 * Stand-in for XXPermissions' request callback (com.github.getActivity:XXPermissions, served only by
 * JitPack): told which of the asked permissions were granted and which refused.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some permissions were granted; {@code all} is true when every asked one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; {@code never} is true when the system will no longer ask. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
