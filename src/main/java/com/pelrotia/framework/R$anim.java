/*
 * Holds animation resource IDs as compile-time int constants in a final class whose private
 * constructor stops instantiation, so every member is read statically.
 */
package com.pelrotia.framework;

public final class R$anim {
    public static final int actionsheet_dialog_in = 2130771980;
    public static final int actionsheet_dialog_out = 2130771981;
    public static final int bottom_silent = 2130771982;
    public static final int common_view_alerts_close = 2130771995;
    public static final int common_view_alerts_show = 2130771996;
    public static final int slide_bottom_in = 2130772009;
    public static final int slide_bottom_out = 2130772010;

    private R$anim() {
    }
}
