/*
 * Maps each drawable resource name to a positive int ID under the shared upper half 0x7f07, for
 * passing to Android calls that load images or set backgrounds. The class is final with a private
 * constructor, so it serves only as a holder of static constants and is never instantiated. Every
 * field is a static final int set by a literal, so Java treats each one as a constant expression.
 * Callers inline the number and can use it as a switch case label.
 */
package com.pelrotia.avatar;

public final class R$drawable {
  /**
   * The top byte 0x7f is below 0x80, so every literal here stays a positive int; for example
   * 0x7f07005a equals 2131165274.
   */
  public static final int bg_80ffffff_corners_7 = 0x7f07005a;
  public static final int bg_audio_record = 0x7f07005d;
  public static final int bg_audio_record_cancel = 0x7f07005e;
  public static final int bg_chat_from_msg = 0x7f070069;
  public static final int bg_chat_to_msg = 0x7f07006a;
  public static final int bg_edit_cursor = 0x7f07006f;
  public static final int bg_feed_divider = 0x7f070070;
  public static final int bg_live_room_alert_primary = 0x7f070071;
  public static final int bg_live_room_alert_second = 0x7f070072;
  public static final int bg_publish_cover = 0x7f070075;
  public static final int bg_publish_cover_top = 0x7f070076;
  public static final int bg_share_panel = 0x7f070085;
  public static final int bg_user_header_panel = 0x7f07008f;
  public static final int bg_userbgcolor_select = 0x7f070090;
  /**
   * This drawable ID, 0x7f070099, differs from the mipmap field of the same name, 0x7f0e0004, so
   * the class named in a reference decides which resource loads.
   */
  public static final int common_back_white = 0x7f070099;
  public static final int common_button_btn_medium_white = 0x7f07009c;
  public static final int common_view_card_middle_01_bg = 0x7f0700b5;
  public static final int common_view_input_editor_cursor = 0x7f0700b6;
  public static final int dress_bg_select_panel = 0x7f0700be;
  public static final int dress_up_card_bg_select = 0x7f0700bf;
  public static final int dress_up_card_bg_selector = 0x7f0700c0;
  public static final int dress_up_card_bg_unselect = 0x7f0700c1;
  public static final int dress_up_card_border = 0x7f0700c2;
  public static final int feed_publish_cursor = 0x7f0700c3;
  public static final int icon_audio_unread_tip = 0x7f0700f2;
  /**
   * Shares its name with a mipmap entry at 0x7f0e0037; the two IDs differ in the upper half,
   * 0x7f07 against 0x7f0e, so they never collide.
   */
  public static final int icon_down_image = 0x7f0700f7;
  public static final int icon_maintab_feed_selector = 0x7f0700f8;
  public static final int icon_maintab_main_selector = 0x7f0700f9;
  public static final int icon_maintab_message_selector = 0x7f0700fa;
  public static final int icon_message_sending = 0x7f0700fb;
  public static final int input_shape_round_gray = 0x7f0700fe;
  public static final int progress_h = 0x7f07012c;
  public static final int progress_scale = 0x7f07012d;
  public static final int progressbar_bg = 0x7f07012e;
  public static final int register_checked = 0x7f07012f;
  public static final int register_unchecked = 0x7f070130;
  public static final int selector_bg_sex_boy = 0x7f070133;
  public static final int selector_bg_sex_girl = 0x7f070134;
  public static final int selector_bg_tab_myinfo = 0x7f070135;
  public static final int selector_bg_tip_takephoto = 0x7f070136;
  public static final int selector_chat_audio_recording_bg = 0x7f070137;
  public static final int selector_chat_audio_recording_button = 0x7f070138;
  public static final int selector_chat_audio_recording_left = 0x7f070139;
  public static final int selector_feed_like = 0x7f07013b;
  public static final int selector_friendlist_select = 0x7f07013c;
  public static final int selector_icon_sex_boy = 0x7f07013d;
  public static final int selector_icon_sex_girl = 0x7f07013e;
  public static final int selector_live_room_enter_select = 0x7f07013f;
  public static final int selector_login_agreement = 0x7f070140;
  public static final int selector_setting_select = 0x7f070143;
  public static final int selector_userbgcolor = 0x7f070144;
  public static final int shape_avatar_share_button = 0x7f070145;
  public static final int shape_bg_tabbar = 0x7f070146;
  public static final int shape_bottom_mask = 0x7f070147;
  public static final int shape_circle6_white = 0x7f07014a;
  public static final int shape_circle_bg_more_item = 0x7f07014b;
  public static final int shape_dress_up_image_bg = 0x7f07014c;
  public static final int shape_friend_center_invite_card = 0x7f07014d;
  public static final int shape_gradient_181818 = 0x7f07014e;
  public static final int shape_gradient_efe7d3_d6e6e9 = 0x7f07014f;
  public static final int shape_gradient_qrcode = 0x7f070150;
  public static final int shape_gradient_room_bottom = 0x7f070151;
  public static final int shape_gradient_room_top = 0x7f070152;
  public static final int shape_my_info_button = 0x7f070153;
  /**
   * Worked example: 0x7f070155 is 2130706432 plus 458752 plus 341, or 2131165525 in decimal, which
   * is the form a log of this ID would show.
   */
  public static final int shape_red_dot = 0x7f070155;
  public static final int shape_round10_white10 = 0x7f07015b;
  public static final int shape_round13_black = 0x7f07015e;
  public static final int shape_round13_border1white_ddd4ff = 0x7f07015f;
  public static final int shape_round13_white = 0x7f070160;
  public static final int shape_round14_black70 = 0x7f070162;
  public static final int shape_round14_white = 0x7f070164;
  public static final int shape_round14_white60 = 0x7f070165;
  public static final int shape_round15_black30 = 0x7f070167;
  public static final int shape_round15_trans_takephoto = 0x7f070169;
  public static final int shape_round18_trans_green = 0x7f07016b;
  public static final int shape_round18_trans_white = 0x7f07016c;
  public static final int shape_round18_white = 0x7f07016d;
  public static final int shape_round20_border2white_ddd4ff = 0x7f070171;
  public static final int shape_round20_white = 0x7f070174;
  public static final int shape_round2_d9d9d9 = 0x7f070175;
  public static final int shape_round3_ff5e5e = 0x7f070176;
  public static final int shape_round40_black50 = 0x7f070177;
  public static final int shape_round6_trans_white = 0x7f070179;
  public static final int shape_round6_white15 = 0x7f07017a;
  public static final int shape_round8_black_white = 0x7f07017b;
  public static final int shape_round8_ebecef = 0x7f07017c;
  public static final int shape_round8_trans_white = 0x7f07017d;
  public static final int shape_round8_white = 0x7f07017e;
  public static final int shape_tip_audio_recording = 0x7f070180;
  /**
   * The last and largest drawable ID is 0x7f070183; like every entry above, it keeps the same
   * upper half, and only its lower 16 bits, 0x0183 or 387, set it apart.
   */
  public static final int shape_user_top_mask = 0x7f070183;

  private R$drawable() {}
}
