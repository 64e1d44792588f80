/*
 * Defines view and tag ID constants. Fields with inline values are compile-time constants copied
 * into callers; the others are blank finals that the static block fills, so they stay field reads
 * and cannot be used as switch case labels. A lookup such as findViewById with any of these
 * returns a view only if the current hierarchy contains one carrying that ID, and null otherwise.
 * The private constructor stops instantiation.
 */
package com.pelrotia.framework;

public final class R$id {
    /**
     * ADD through XOR and the DST and SRC names are plain int IDs like the rest; nothing in this
     * class maps them to any blending mode or enum.
     */
    public static final int ADD = 2131296256;
    public static final int CLEAR = 2131296261;
    public static final int DARKEN = 2131296263;
    public static final int DST = 2131296264;
    public static final int DST_ATOP = 2131296265;
    public static final int DST_IN = 2131296266;
    public static final int DST_OUT = 2131296267;
    public static final int DST_OVER = 2131296268;
    /**
     * ImageButton and TextView are ID names here, not widget classes; both are ordinary int
     * constants.
     */
    public static final int ImageButton = 2131296271;
    public static final int LIGHTEN = 2131296272;
    public static final int MULTIPLY = 2131296274;
    public static final int OVERLAY = 2131296276;
    public static final int SCREEN = 2131296278;
    public static final int SRC = 2131296283;
    public static final int SRC_ATOP = 2131296284;
    public static final int SRC_IN = 2131296285;
    public static final int SRC_OUT = 2131296286;
    public static final int SRC_OVER = 2131296287;
    public static final int TextView = 2131296291;
    public static final int XOR = 2131296292;
    public static final int activities_bar_top = 2131296354;
    /**
     * The four alerts_ IDs are blank finals; the static block assigns alerts_title first even
     * though alerts_content is declared first.
     */
    public static final int alerts_content;
    public static final int alerts_left_text;
    public static final int alerts_right_text;
    public static final int alerts_title;
    public static final int appbar_id;
    public static final int avatarView = 2131296403;
    public static final int bottom = 2131296421;
    public static final int bubble_container = 2131296434;
    public static final int bubble_content;
    public static final int bubble_iv_left;
    public static final int confrim_btn;
    public static final int contentF = 2131296501;
    public static final int contentS = 2131296503;
    public static final int contentT = 2131296504;
    public static final int cover = 2131296518;
    public static final int desc;
    public static final int design_bottom_sheet;
    public static final int divider;
    public static final int drag_show_view;
    /**
     * ellipses and ellipsesAndText are ordinary IDs; this class does not link them to the
     * ellipsesType attribute in R$attr.
     */
    public static final int ellipses = 2131296575;
    public static final int ellipsesAndText = 2131296576;
    public static final int et_input_message;
    public static final int expand_collapse;
    public static final int expandable_text;
    /**
     * Like every ID here, this value is a valid key for View.setTag(int, Object), which throws
     * IllegalArgumentException for keys that are not resource IDs.
     */
    public static final int glide_tag_id = 2131296639;
    public static final int horizontal_line = 2131296656;
    public static final int icon;
    public static final int ignore = 2131296663;
    public static final int imgNum = 2131296683;
    public static final int immersion_navigation_bar_view;
    public static final int immersion_status_bar_view;
    public static final int input;
    /**
     * The size names from xxxSmall to xxxLarge are separate IDs declared alphabetically, not in
     * size order, and comparing their values says nothing about size.
     */
    public static final int large = 2131296739;
    public static final int layout_content = 2131296749;
    public static final int layout_root_view;
    public static final int medium = 2131296825;
    public static final int negative;
    public static final int none = 2131296890;
    public static final int pagertabcontent;
    public static final int progressBar = 2131296933;
    public static final int progress_bar = 2131296934;
    public static final int recyclerview;
    public static final int rl_inputdlg_view = 2131296965;
    public static final int section_title = 2131297003;
    public static final int small = 2131297029;
    /**
     * status_bar_view_id is an inline constant, distinct from immersion_status_bar_view, which the
     * static block sets to 2131296686.
     */
    public static final int status_bar_view_id = 2131297058;
    public static final int sure;
    public static final int swipeRefreshLayout;
    public static final int tab_dot = 2131297072;
    public static final int tab_hint = 2131297073;
    public static final int tab_title = 2131297074;
    public static final int tab_title_scale_layout = 2131297075;
    public static final int tabcontent;
    public static final int tablayout_id;
    public static final int tabwidget;
    public static final int tags = 2131297092;
    public static final int text_message;
    public static final int timestamp = 2131297137;
    /**
     * title and titleBar are blank finals set in the static block; wolf_toolbar_title_id further
     * down is a separate inline constant.
     */
    public static final int title;
    public static final int titleBar;
    public static final int toolbar_id;
    public static final int top = 2131297154;
    public static final int triangle = 2131297167;
    public static final int tv_test;
    public static final int underline = 2131297205;
    public static final int update = 2131297210;
    public static final int username = 2131297214;
    public static final int vertical_line = 2131297217;
    public static final int view_model_child_stub = 2131297222;
    public static final int view_model_state_saving_id = 2131297223;
    public static final int wolf_toolbar_title_id = 2131297239;
    public static final int xLarge = 2131297248;
    public static final int xSmall = 2131297249;
    public static final int xxLarge = 2131297252;
    public static final int xxSmall = 2131297253;
    public static final int xxxLarge = 2131297254;
    public static final int xxxSmall = 2131297255;

    static {
        // Assignment order follows no declaration order; each of the 33 blank finals above gets
        // exactly one value here, which the compiler enforces.
        alerts_title = 2131296367;
        alerts_content = 2131296364;
        alerts_left_text = 2131296365;
        alerts_right_text = 2131296366;
        titleBar = 2131297144;
        title = 2131297140;
        tabcontent = 2131297076;
        pagertabcontent = 2131296910;
        tablayout_id = 2131297077;
        tabwidget = 2131297078;
        layout_root_view = 2131296752;
        immersion_status_bar_view = 2131296686;
        toolbar_id = 2131297152;
        appbar_id = 2131296378;
        bubble_iv_left = 2131296436;
        bubble_content = 2131296435;
        et_input_message = 2131296587;
        negative = 2131296880;
        sure = 2131297066;
        tv_test = 2131297193;
        desc = 2131296534;
        input = 2131296689;
        design_bottom_sheet = 2131296535;
        swipeRefreshLayout = 2131297070;
        recyclerview = 2131296953;
        drag_show_view = 2131296560;
        immersion_navigation_bar_view = 2131296685;
        expandable_text = 2131296591;
        expand_collapse = 2131296590;
        icon = 2131296658;
        divider = 2131296550;
        // Spelled confrim_btn; the field keeps that exact name.
        confrim_btn = 2131296491;
        text_message = 2131297120;
    }

    /**
     * Private constructor; members are reached statically.
     */
    private R$id() {
    }
}
