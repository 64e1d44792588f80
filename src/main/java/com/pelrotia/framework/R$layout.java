/*
 * Holds layout resource IDs, such as those passed to an inflater; the three common_ entries are
 * blank finals set in the static block, the rest inline constants copied into callers.
 */
package com.pelrotia.framework;

public final class R$layout {
    public static final int common_permission_push_bubble;
    public static final int common_view_alerts;
    public static final int common_view_bubble;
    public static final int dialog_app_common = 2131492965;
    public static final int dialog_app_update = 2131492966;
    public static final int dialog_input_common = 2131492969;
    public static final int dialog_input_text_msg = 2131492970;
    public static final int layout_empty_view_model = 2131493023;
    public static final int layout_progress_bar_view = 2131493032;
    public static final int layout_text_dot_tab = 2131493036;
    public static final int test_push_small_01 = 2131493114;
    public static final int toolbar_light_layout = 2131493125;

    static {
        // Each of the three blank finals receives its one value here, so they are read from this
        // class at run time.
        common_permission_push_bubble = 2131492945;
        common_view_alerts = 2131492946;
        common_view_bubble = 2131492947;
    }

    private R$layout() {
    }
}
