/*
 * Lists drawable resource IDs, all as inline compile-time constants, so any class compiled against
 * them holds copied values. There is no static block and no state; the private constructor blocks
 * instances. An ID is resolved by the resource system when used, and an ID with no matching
 * resource makes that lookup throw Resources.NotFoundException.
 */
package com.pelrotia.framework;

public final class R$drawable {
    public static final int bg_app = 2131165275;
    public static final int bg_app_dialog = 2131165276;
    /**
     * Drawable IDs differ from the similarly named IDs in R$color, such as agree_color; the two
     * are not interchangeable.
     */
    public static final int bg_button_agree = 2131165279;
    public static final int bg_button_comment_input = 2131165280;
    public static final int bg_button_feed_publish_selector = 2131165281;
    public static final int bg_button_ignore = 2131165282;
    public static final int bg_button_im_send = 2131165283;
    /**
     * Spelled bg_button_primay; code must use this exact name to reach it.
     */
    public static final int bg_button_primay = 2131165284;
    public static final int bg_button_refuse = 2131165285;
    public static final int bg_button_second = 2131165286;
    public static final int bg_button_warning = 2131165287;
    public static final int bg_card_shade = 2131165288;
    public static final int bg_comment_hover = 2131165291;
    public static final int bg_comment_shadow = 2131165292;
    public static final int bg_msg_bubble = 2131165300;
    public static final int bg_selector_round14 = 2131165310;
    /**
     * Boy and girl backgrounds each come in plain, select and unselect forms, six separate IDs
     * with no array grouping them.
     */
    public static final int bg_sex_boy = 2131165311;
    public static final int bg_sex_boy_select = 2131165312;
    public static final int bg_sex_boy_unselect = 2131165313;
    public static final int bg_sex_girl = 2131165314;
    public static final int bg_sex_girl_select = 2131165315;
    public static final int bg_sex_girl_unselect = 2131165316;
    /**
     * The four boy and four girl variants hold consecutive values from 2131165319 to 2131165326,
     * yet each is its own constant and nothing here picks among them by number.
     */
    public static final int bg_user_boy1 = 2131165319;
    public static final int bg_user_boy2 = 2131165320;
    public static final int bg_user_boy3 = 2131165321;
    public static final int bg_user_boy4 = 2131165322;
    public static final int bg_user_girl1 = 2131165323;
    public static final int bg_user_girl2 = 2131165324;
    public static final int bg_user_girl3 = 2131165325;
    public static final int bg_user_girl4 = 2131165326;
    public static final int common_bg_selector = 2131165338;
    public static final int common_button_btn_medium_black = 2131165339;
    public static final int common_checkbox_bg = 2131165341;
    public static final int common_checkbox_bg_off = 2131165342;
    public static final int common_checkbox_bg_on = 2131165343;
    public static final int common_permission_push_bubble_icon = 2131165363;
    public static final int common_view_alert_bg = 2131165364;
    public static final int common_view_push_bubble_bg = 2131165367;
    public static final int cursor_color = 2131165368;
    /**
     * Five toolbar icons; a caller chooses the back or close variant explicitly by ID, nothing
     * here switches between them.
     */
    public static final int ic_toolbar_back_24dp = 2131165419;
    public static final int ic_toolbar_back_gray_24dp = 2131165420;
    public static final int ic_toolbar_back_white_24dp = 2131165421;
    public static final int ic_toolbar_close_gray_24dp = 2131165422;
    public static final int ic_toolbar_close_white_24dp = 2131165423;
    public static final int icon_avatar_fail_default = 2131165427;
    public static final int icon_crop_apply = 2131165428;
    public static final int icon_selector_border = 2131165436;
    public static final int icon_success_tip = 2131165437;
    public static final int round_common_green = 2131165489;
    public static final int round_gray_trans_bg = 2131165490;
    /**
     * Related names sit side by side, for example shape_round10_primary and
     * shape_round10_primary_pressed, yet each needs its own ID reference.
     */
    public static final int selector_round10primary = 2131165505;
    public static final int selector_round10white = 2131165506;
    public static final int shape_button_new_theme = 2131165512;
    public static final int shape_chat_input_bg = 2131165513;
    public static final int shape_progress_bar_bg = 2131165524;
    public static final int shape_round10_cancel = 2131165526;
    public static final int shape_round10_inputmsg = 2131165527;
    public static final int shape_round10_primary = 2131165528;
    public static final int shape_round10_primary_pressed = 2131165529;
    public static final int shape_round10_white = 2131165530;
    public static final int shape_round10_white20 = 2131165532;
    public static final int shape_round10_white_pressed = 2131165533;
    public static final int shape_round14_black = 2131165537;
    public static final int shape_round14_input_bg = 2131165539;
    public static final int shape_round14_white = 2131165540;
    public static final int shape_round14_white_pressed = 2131165542;
    /**
     * Names such as shape_round15_f55e5e_30 are used exactly as written.
     */
    public static final int shape_round15_f55e5e_30 = 2131165544;
    public static final int shape_round15_white30 = 2131165546;
    public static final int shape_round20_1c1c1e = 2131165550;
    public static final int shape_round20_6effd4 = 2131165551;
    public static final int shape_round20_black = 2131165552;
    public static final int shape_round20_dddddd = 2131165554;
    public static final int shape_round20_logintip = 2131165555;
    public static final int shape_round4_white = 2131165560;
    public static final int shape_round_ebebeb = 2131165567;
    public static final int shape_topround20_1c1c1e = 2131165569;
    public static final int shape_topround20_dialog = 2131165570;
    public static final int tip_background = 2131165575;

    /**
     * Private; instances are never needed since every member is static.
     */
    private R$drawable() {
    }
}
