/*
 * Assigns int IDs under the upper half 0x7f0c to the app's layout resources: screens, list cells,
 * dialogs, fragments, list items and reusable views, grouped by their name prefixes. Callers hand
 * an ID to Android's inflation or setContentView, which resolves it against the packaged layout;
 * the int itself carries no layout data. Because the fields are constant expressions, their values
 * are inlined at each use, and reading one does not initialize this class. The private constructor
 * keeps the class from being instantiated.
 */
package com.pelrotia.avatar;

public final class R$layout {
  /**
   * Names here are in character order, with '_' sorting before letters, and the values rise with
   * them from 0x7f0c001d, so an entry's neighbours can be found by name.
   */
  public static final int activity_avatar_share = 0x7f0c001d;
  public static final int activity_black = 0x7f0c001e;
  public static final int activity_chat = 0x7f0c001f;
  /**
   * These two neighbouring names differ by only a few letters yet map to 0x7f0c0022 and
   * 0x7f0c0023, so a reference to the wrong one still compiles and inflates the other layout.
   */
  public static final int activity_feed_detail = 0x7f0c0022;
  public static final int activity_feeddetaill = 0x7f0c0023;
  public static final int activity_feedpublish = 0x7f0c0024;
  public static final int activity_figure3d_show = 0x7f0c0025;
  public static final int activity_fill_info = 0x7f0c0026;
  public static final int activity_friendcenter = 0x7f0c0027;
  public static final int activity_friendcenter_contact = 0x7f0c0028;
  public static final int activity_friendlist = 0x7f0c0029;
  public static final int activity_live_room_detail = 0x7f0c002a;
  public static final int activity_login_agreement = 0x7f0c002b;
  public static final int activity_logout = 0x7f0c002c;
  /**
   * Worked example: 0x7f0c002d is 2130706432 plus 786432 plus 45, giving 2131492909 in decimal.
   */
  public static final int activity_main = 0x7f0c002d;
  public static final int activity_notify_setting = 0x7f0c002e;
  public static final int activity_phone_register = 0x7f0c002f;
  public static final int activity_qrcode_scanner = 0x7f0c0033;
  public static final int activity_recycleview = 0x7f0c0034;
  public static final int activity_recycleview_refresh = 0x7f0c0035;
  public static final int activity_setting = 0x7f0c0036;
  public static final int activity_splash = 0x7f0c0037;
  public static final int activity_test = 0x7f0c0038;
  public static final int activity_user_profile = 0x7f0c0039;
  public static final int activity_web = 0x7f0c003a;
  public static final int avatar_share_bg = 0x7f0c003b;
  public static final int cell_bg_select = 0x7f0c003c;
  public static final int cell_chat_from_text = 0x7f0c003d;
  public static final int cell_chat_to_text = 0x7f0c003e;
  public static final int cell_layout_black = 0x7f0c003f;
  public static final int cell_layout_black_text = 0x7f0c0040;
  public static final int cell_layout_contact = 0x7f0c0041;
  public static final int cell_layout_contact_header = 0x7f0c0042;
  public static final int cell_layout_empty_feed = 0x7f0c0043;
  public static final int cell_layout_feed_normal = 0x7f0c0044;
  public static final int cell_layout_feed_notice_empty = 0x7f0c0045;
  public static final int cell_layout_friend_center_local_contact = 0x7f0c0046;
  public static final int cell_layout_friend_center_user_apply = 0x7f0c0047;
  public static final int cell_layout_friend_select_tip = 0x7f0c0048;
  public static final int cell_layout_neighbor_invite = 0x7f0c0049;
  public static final int cell_layout_neighbor_user = 0x7f0c004a;
  public static final int cell_layout_neighbor_video_guide = 0x7f0c004b;
  public static final int cell_layout_profile_baseinfo = 0x7f0c004c;
  public static final int cell_layout_profile_blank = 0x7f0c004d;
  public static final int cell_layout_profile_feed = 0x7f0c004e;
  public static final int cell_layout_profile_invite = 0x7f0c004f;
  public static final int cell_layout_user = 0x7f0c0050;
  public static final int dialog_3dfigure_sure = 0x7f0c0064;
  public static final int dialog_friend_center_invite_code_request = 0x7f0c0067;
  public static final int dialog_h_progress_bar = 0x7f0c0068;
  public static final int dialog_room_common_alert = 0x7f0c006c;
  public static final int dialog_room_enter_progress = 0x7f0c006d;
  public static final int dialog_room_enter_request = 0x7f0c006e;
  public static final int feed_share_43_bg = 0x7f0c006f;
  public static final int fragment_bg_select = 0x7f0c0070;
  public static final int fragment_feed_mode_selector = 0x7f0c0071;
  public static final int fragment_feed_more_option = 0x7f0c0072;
  public static final int fragment_live_room_more_option = 0x7f0c0073;
  public static final int fragment_maintab_feed = 0x7f0c0074;
  public static final int fragment_maintab_main = 0x7f0c0075;
  public static final int fragment_maintab_myinfo = 0x7f0c0076;
  public static final int fragment_more_option = 0x7f0c0077;
  public static final int fragment_session = 0x7f0c0079;
  public static final int fragment_share_bg_color_seletor = 0x7f0c007a;
  public static final int fragment_share_donwload_style_seletor = 0x7f0c007b;
  public static final int fragment_share_invite_code = 0x7f0c007c;
  public static final int include_chat_time = 0x7f0c007f;
  public static final int item_avatar_share = 0x7f0c0081;
  /**
   * Each from layout has a to counterpart four IDs higher, as 0x7f0c0083 here against 0x7f0c0087,
   * for allaudio, audio, call and image alike; each one is still a separate constant to be
   * referenced by name.
   */
  public static final int item_chat_from_allaudio = 0x7f0c0083;
  public static final int item_chat_from_audio = 0x7f0c0084;
  public static final int item_chat_from_call = 0x7f0c0085;
  public static final int item_chat_from_image = 0x7f0c0086;
  public static final int item_chat_to_allaudio = 0x7f0c0087;
  public static final int item_chat_to_audio = 0x7f0c0088;
  public static final int item_chat_to_call = 0x7f0c0089;
  public static final int item_chat_to_image = 0x7f0c008a;
  public static final int item_common_empty = 0x7f0c008b;
  public static final int item_common_line = 0x7f0c008c;
  public static final int item_common_text = 0x7f0c008d;
  public static final int item_feed_comment = 0x7f0c008f;
  public static final int item_feed_notice = 0x7f0c0090;
  public static final int item_more_option = 0x7f0c0091;
  public static final int itemmodel_session = 0x7f0c0099;
  public static final int layout_audio_guide = 0x7f0c009a;
  public static final int layout_avatar_share_wx = 0x7f0c009b;
  public static final int layout_empty_black = 0x7f0c009c;
  public static final int layout_empty_friend = 0x7f0c009d;
  public static final int layout_empty_session = 0x7f0c009e;
  public static final int layout_feed_comment_more = 0x7f0c00a0;
  public static final int layout_feed_comment_segment = 0x7f0c00a1;
  public static final int layout_feed_comment_starter = 0x7f0c00a2;
  public static final int layout_feed_seperator = 0x7f0c00a3;
  public static final int layout_maintab_tab_feed = 0x7f0c00a4;
  public static final int layout_maintab_tab_main = 0x7f0c00a5;
  public static final int layout_maintab_tab_message = 0x7f0c00a6;
  public static final int layout_maintab_tab_myinfo = 0x7f0c00a7;
  public static final int layout_session_audio_record = 0x7f0c00a9;
  public static final int layout_settings_item = 0x7f0c00aa;
  public static final int layout_share_invite_menu = 0x7f0c00ab;
  public static final int pop_up_menu = 0x7f0c00ee;
  public static final int pop_up_menu_item = 0x7f0c00ef;
  public static final int view_draggable_simple_image = 0x7f0c010d;
  public static final int view_dress_up_select_item = 0x7f0c010e;
  public static final int view_dress_up_unity_overlay = 0x7f0c010f;
  public static final int view_feed_list = 0x7f0c0110;
  public static final int view_figure3d_loading = 0x7f0c0111;
  public static final int view_figure3d_sure = 0x7f0c0112;
  public static final int view_image_viewr = 0x7f0c0113;
  public static final int view_live_room_take_photo_overlay = 0x7f0c0114;
  public static final int view_nickname = 0x7f0c0115;
  public static final int view_open_camera = 0x7f0c0116;
  public static final int view_room_bg_select_item = 0x7f0c0117;
  public static final int view_room_list = 0x7f0c0118;
  public static final int view_room_unity_overlay = 0x7f0c0119;
  /**
   * The final and largest layout ID is 0x7f0c011a, whose lower 16 bits, 0x011a, equal 282.
   */
  public static final int view_take_photo = 0x7f0c011a;

  private R$layout() {}
}
