/*
 * Maps color resource names to int IDs. Most fields are compile-time constants initialised inline,
 * which javac copies into every class that reads them; the rest are blank finals filled in the
 * static block, which stay real field reads resolved when this class initialises. Each field is
 * assigned exactly once, and the private constructor keeps the class from being instantiated.
 */
package com.pelrotia.framework;

public final class R$color {
    /**
     * Each value is a color resource ID, not a color value: passing it straight to a method
     * expecting an ARGB int would use the ID's bits as a colour instead of the resource.
     */
    public static final int agree_color = 2131034139;
    public static final int app_bg = 2131034145;
    /**
     * Blank final, assigned at the end of the static block; because it is not a constant
     * expression it cannot serve as a switch case label or an annotation value, unlike black
     * below.
     */
    public static final int application_divider_line;
    /**
     * Inline constant: a caller compiled against 2131034152 keeps that copy even if this line
     * changes, until the caller is compiled again.
     */
    public static final int black = 2131034152;
    /**
     * The black_NN and white_NN series are separate IDs with their own values; the numeric suffix
     * is part of the name only, and no code here derives one ID from another.
     */
    public static final int black_03 = 2131034153;
    public static final int black_10 = 2131034154;
    public static final int black_20 = 2131034155;
    public static final int black_30 = 2131034156;
    public static final int black_40 = 2131034157;
    public static final int black_50 = 2131034158;
    public static final int black_60 = 2131034159;
    public static final int black_70 = 2131034160;
    public static final int black_80 = 2131034161;
    public static final int black_white = 2131034162;
    public static final int bottom_sheet_pannel_bg = 2131034163;
    public static final int button_primary_end = 2131034172;
    public static final int button_primary_start = 2131034173;
    public static final int button_second = 2131034174;
    public static final int card_bg = 2131034175;
    public static final int common_black_01 = 2131034182;
    public static final int common_black_02 = 2131034183;
    public static final int common_blue = 2131034184;
    /**
     * Assigned 2131034185 in the static block, after the toolbar entries, though it is declared
     * between common_blue and common_grey_01.
     */
    public static final int common_bubble_window_bg;
    public static final int common_grey_01 = 2131034197;
    public static final int common_grey_06;
    public static final int common_grey_12;
    public static final int common_light_03;
    public static final int common_orange;
    public static final int common_red = 2131034202;
    public static final int contact_card_bg = 2131034206;
    public static final int contact_cell_subtitle_color = 2131034207;
    public static final int contact_cell_text_color = 2131034208;
    public static final int default_shadow_color;
    public static final int default_shadowback_color;
    public static final int default_tip_color = 2131034211;
    public static final int default_tip_text_color = 2131034212;
    public static final int dialog_bg = 2131034251;
    public static final int dialog_button_primary_text = 2131034252;
    public static final int dialog_cancel_text_color = 2131034253;
    public static final int dialog_live_bg = 2131034254;
    public static final int dialog_live_content_bg = 2131034255;
    public static final int dress_up_bg_select_panel_color = 2131034260;
    public static final int feed_cell_selector_bg_color = 2131034275;
    public static final int feed_cell_selector_color = 2131034276;
    public static final int feed_subtext_color = 2131034277;
    public static final int feed_third_text_color = 2131034278;
    public static final int gray = 2131034282;
    public static final int gray_2f_20 = 2131034283;
    public static final int link_color = 2131034287;
    public static final int login_dialog_sure_selector = 2131034288;
    public static final int login_tip = 2131034292;
    public static final int message_text_color = 2131034717;
    public static final int navigation_color;
    public static final int negative_color = 2131034772;
    public static final int negative_textcolor = 2131034773;
    public static final int primary = 2131034777;
    public static final int primary_pressed = 2131034782;
    public static final int primary_text_color;
    public static final int progress_green = 2131034788;
    public static final int progress_green_second = 2131034789;
    public static final int selected_color = 2131034800;
    public static final int setting_cell_bg = 2131034801;
    public static final int sex_boy = 2131034802;
    public static final int sex_boy_select = 2131034803;
    public static final int sex_boy_unselect = 2131034804;
    public static final int sex_girl = 2131034805;
    public static final int sex_girl_select = 2131034806;
    public static final int sex_girl_unselect = 2131034807;
    public static final int statusBarColor = 2131034810;
    public static final int sub_text_color;
    public static final int text_hint_color = 2131034826;
    public static final int third_text_color = 2131034839;
    public static final int title_right_color = 2131034840;
    public static final int toolbar_background_color_dark;
    public static final int toolbar_background_color_light;
    public static final int toolbar_shadow_color;
    public static final int toolbar_subtitle_color_dark = 2131034844;
    public static final int toolbar_subtitle_color_light = 2131034845;
    public static final int toolbar_title_color_dark = 2131034846;
    public static final int toolbar_title_color_light = 2131034847;
    /**
     * Blank final like white; reading either field triggers initialisation of this class, since
     * neither is a compile-time constant.
     */
    public static final int transparent;
    public static final int user_cell_subtitle_color = 2131034878;
    public static final int user_cell_text_color = 2131034879;
    public static final int warning_color = 2131034886;
    /**
     * Declared without a value; 2131034887 comes from the first statement of the static block.
     */
    public static final int white;
    public static final int white_00 = 2131034888;
    public static final int white_04 = 2131034889;
    public static final int white_10 = 2131034890;
    public static final int white_20 = 2131034892;
    public static final int white_30 = 2131034893;
    public static final int white_40 = 2131034894;
    public static final int white_50 = 2131034895;
    public static final int white_60 = 2131034896;
    public static final int white_65 = 2131034897;
    public static final int white_70 = 2131034898;
    public static final int white_80 = 2131034899;
    public static final int white_black = 2131034901;
    public static final int white_pressed = 2131034903;

    static {
        // The block assigns the blank finals in its own order, not declaration order; leaving one
        // out or assigning it twice is a compile error.
        white = 2131034887;
        transparent = 2131034850;
        primary_text_color = 2131034783;
        sub_text_color = 2131034811;
        navigation_color = 2131034771;
        toolbar_background_color_dark = 2131034841;
        toolbar_background_color_light = 2131034842;
        toolbar_shadow_color = 2131034843;
        common_bubble_window_bg = 2131034185;
        common_grey_06 = 2131034198;
        common_grey_12 = 2131034199;
        common_light_03 = 2131034200;
        common_orange = 2131034201;
        default_shadow_color = 2131034209;
        default_shadowback_color = 2131034210;
        // Last blank final set; after this statement every declared field holds its final value.
        application_divider_line = 2131034146;
    }

    /**
     * Private constructor; the class exists only for its static IDs.
     */
    private R$color() {
    }
}
