/*
 * Holds a single raw resource ID as a compile-time constant.
 */
package com.pelrotia.framework;

public final class R$raw {
    public static final int door_bell_notification = 2131755008;

    private R$raw() {
    }
}
