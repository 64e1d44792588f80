/*
 * Holds int IDs under the upper half 0x7f0e for the app's mipmap image resources: launcher icons,
 * backgrounds, and many icons for tabs, chat, feed, rooms, settings and sharing. Each field is a
 * compile-time constant, so its number is copied into every class that reads it, and those reads
 * do not initialize this class. The private constructor sits among the fields, but Java ignores
 * member order for constants, so its position changes nothing about the values or how they are
 * used.
 */
package com.pelrotia.avatar;

public final class R$mipmap {

  /**
   * Declared ahead of the rest, this 0x7f0e0004 still fits the numbering: it lies between
   * bg_welcome at 0x7f0e0003 and the next entry at 0x7f0e0005. It is a different resource from the
   * drawable of the same name, 0x7f070099.
   */
  public static final int common_back_white = 0x7f0e0004;
  /**
   * The private constructor blocks instances from outside; the class exists only as a namespace
   * for its static constants, and where it sits among the fields has no effect.
   */
  private R$mipmap() {}

  /**
   * Worked example: 0x7f0e0000 is 2130706432 plus 917504, or 2131623936; each later entry adds its
   * lower 16 bits to that base.
   */
  public static final int bg_launch_bottom = 0x7f0e0000;
  public static final int bg_live_room_splash = 0x7f0e0001;
  public static final int bg_profile_room = 0x7f0e0002;
  public static final int bg_welcome = 0x7f0e0003;
  public static final int ic_chat_audio_msg_black = 0x7f0e0005;
  public static final int ic_chat_audio_recording_cancel = 0x7f0e0006;
  public static final int ic_chat_audio_recording_delete = 0x7f0e0007;
  public static final int ic_chat_send_fail = 0x7f0e0008;
  public static final int ic_chat_sending = 0x7f0e0009;
  public static final int ic_green_right_arrow = 0x7f0e000d;
  /**
   * ic_launcher is 0x7f0e000e, or 2131623950 in decimal; the background, foreground and round
   * variants follow at 0x7f0e000f through 0x7f0e0011, each one higher.
   */
  public static final int ic_launcher = 0x7f0e000e;
  /**
   * This mipmap shares its name with the color ic_launcher_background, 0x7f0500ae; the two resolve
   * to different resources, so the class named in a reference decides which one is used.
   */
  public static final int ic_launcher_background = 0x7f0e000f;
  public static final int ic_launcher_foreground = 0x7f0e0010;
  public static final int ic_launcher_round = 0x7f0e0011;
  public static final int ic_publish_album = 0x7f0e0013;
  public static final int ic_publish_camera = 0x7f0e0014;
  public static final int ic_white_left_arrow = 0x7f0e0016;
  public static final int icon_allaudio_message = 0x7f0e0017;
  public static final int icon_back_arrow_black = 0x7f0e0018;
  public static final int icon_back_arrow_white = 0x7f0e0019;
  public static final int icon_back_down = 0x7f0e001a;
  public static final int icon_back_user_apply = 0x7f0e001b;
  public static final int icon_btn_common_back_arrow = 0x7f0e001c;
  public static final int icon_btn_friend_center_contact = 0x7f0e001d;
  public static final int icon_btn_friend_center_dismiss = 0x7f0e001e;
  public static final int icon_btn_friend_center_qrcode = 0x7f0e001f;
  public static final int icon_btn_message = 0x7f0e0020;
  public static final int icon_btn_neighbor_add_friend = 0x7f0e0021;
  public static final int icon_btn_qrcode_album = 0x7f0e0022;
  public static final int icon_btn_qrcode_me = 0x7f0e0023;
  public static final int icon_btn_room_audio_muted = 0x7f0e0024;
  /**
   * The muted icon and the two volume icons take consecutive IDs, 0x7f0e0024 to 0x7f0e0026, in
   * name order; each is still its own constant and should be picked by name.
   */
  public static final int icon_btn_room_audio_volume_1 = 0x7f0e0025;
  public static final int icon_btn_room_audio_volume_2 = 0x7f0e0026;
  public static final int icon_btn_room_dismiss = 0x7f0e0027;
  public static final int icon_btn_room_invite = 0x7f0e0028;
  public static final int icon_btn_room_take_photo = 0x7f0e0029;
  public static final int icon_call_message = 0x7f0e002a;
  public static final int icon_chat_audio_recording = 0x7f0e002b;
  public static final int icon_chat_inputbar_change = 0x7f0e002c;
  public static final int icon_chat_inputbar_image = 0x7f0e002d;
  public static final int icon_chat_inputbar_text = 0x7f0e002e;
  public static final int icon_comment_more = 0x7f0e002f;
  public static final int icon_cover_bg1 = 0x7f0e0030;
  public static final int icon_cover_bg2 = 0x7f0e0031;
  public static final int icon_cover_bg3 = 0x7f0e0032;
  public static final int icon_delete = 0x7f0e0033;
  public static final int icon_delete_friend = 0x7f0e0034;
  public static final int icon_dialog_delete = 0x7f0e0035;
  public static final int icon_dialog_report = 0x7f0e0036;
  /**
   * Same name as the drawable icon_down_image, 0x7f0700f7; this mipmap version is 0x7f0e0037, and
   * the differing upper halves keep the two apart.
   */
  public static final int icon_down_image = 0x7f0e0037;
  public static final int icon_down_mingpian = 0x7f0e0038;
  public static final int icon_download = 0x7f0e0039;
  public static final int icon_dress_up = 0x7f0e003a;
  public static final int icon_dress_up_black = 0x7f0e003b;
  public static final int icon_dress_up_white = 0x7f0e003c;
  public static final int icon_edit_avatar = 0x7f0e003d;
  public static final int icon_edit_profile_black = 0x7f0e003e;
  public static final int icon_empty_black = 0x7f0e003f;
  public static final int icon_empty_feed = 0x7f0e0040;
  public static final int icon_empty_feed_notice = 0x7f0e0041;
  public static final int icon_empty_friend = 0x7f0e0042;
  public static final int icon_empty_message = 0x7f0e0043;
  public static final int icon_feed_back = 0x7f0e0044;
  public static final int icon_feed_comment = 0x7f0e0045;
  public static final int icon_feed_like = 0x7f0e0046;
  public static final int icon_feed_liked = 0x7f0e0047;
  public static final int icon_feed_more = 0x7f0e0048;
  public static final int icon_feed_notice = 0x7f0e0049;
  public static final int icon_feed_option_delete = 0x7f0e004a;
  public static final int icon_feed_option_report = 0x7f0e004b;
  public static final int icon_feed_share = 0x7f0e004c;
  public static final int icon_friend_center_invite_arrow = 0x7f0e004d;
  public static final int icon_friend_center_invite_female = 0x7f0e004e;
  public static final int icon_friend_center_invite_male = 0x7f0e004f;
  public static final int icon_friend_contact_avatar = 0x7f0e0050;
  public static final int icon_friendlist_select = 0x7f0e0051;
  public static final int icon_friendlist_unselect = 0x7f0e0052;
  public static final int icon_im_guide_audio = 0x7f0e0053;
  public static final int icon_invite_friend = 0x7f0e0054;
  public static final int icon_keer_feed = 0x7f0e0055;
  public static final int icon_launch_logo = 0x7f0e0056;
  public static final int icon_live_room_enter_select = 0x7f0e0057;
  public static final int icon_live_room_enter_unselect = 0x7f0e0058;
  public static final int icon_live_room_group_mark = 0x7f0e0059;
  public static final int icon_live_room_splash_logo = 0x7f0e005a;
  public static final int icon_login_phone_small = 0x7f0e005b;
  public static final int icon_login_right_arrow = 0x7f0e005c;
  public static final int icon_login_top_logo = 0x7f0e005d;
  public static final int icon_logo_avatar_back = 0x7f0e005e;
  public static final int icon_logo_name = 0x7f0e005f;
  public static final int icon_logo_save_photo = 0x7f0e0060;
  public static final int icon_main_feed_more = 0x7f0e0061;
  /**
   * Each main-tab icon comes as a selected and unselected pair, for feed, main and message in that
   * order, on consecutive IDs 0x7f0e0062 to 0x7f0e0067.
   */
  public static final int icon_maintab_feed_selected = 0x7f0e0062;
  public static final int icon_maintab_feed_unselected = 0x7f0e0063;
  public static final int icon_maintab_main_selected = 0x7f0e0064;
  public static final int icon_maintab_main_unselected = 0x7f0e0065;
  public static final int icon_maintab_message_selected = 0x7f0e0066;
  public static final int icon_maintab_message_unselected = 0x7f0e0067;
  public static final int icon_message_camera_not_open = 0x7f0e0068;
  public static final int icon_more_be_black = 0x7f0e0069;
  public static final int icon_more_black = 0x7f0e006a;
  public static final int icon_more_delete = 0x7f0e006b;
  public static final int icon_more_report = 0x7f0e006c;
  public static final int icon_more_room_enter = 0x7f0e006d;
  public static final int icon_more_un_black = 0x7f0e006e;
  public static final int icon_my_info_room = 0x7f0e006f;
  public static final int icon_neighbor_video_guide = 0x7f0e0070;
  public static final int icon_open_camera_guide = 0x7f0e0071;
  public static final int icon_profile_edit = 0x7f0e0072;
  public static final int icon_publish_close = 0x7f0e0073;
  public static final int icon_publish_progress_star = 0x7f0e0074;
  public static final int icon_qrcode_flash = 0x7f0e0075;
  public static final int icon_recording_button_left = 0x7f0e0076;
  public static final int icon_recording_button_right = 0x7f0e0077;
  public static final int icon_redo = 0x7f0e0078;
  /**
   * The four capture-border corners take 0x7f0e0079 to 0x7f0e007c in name order: bottom left,
   * bottom right, top left, then top right.
   */
  public static final int icon_room_capture_border_bottom_left = 0x7f0e0079;
  public static final int icon_room_capture_border_bottom_right = 0x7f0e007a;
  public static final int icon_room_capture_border_top_left = 0x7f0e007b;
  public static final int icon_room_capture_border_top_right = 0x7f0e007c;
  public static final int icon_room_more = 0x7f0e007d;
  public static final int icon_room_record = 0x7f0e007e;
  public static final int icon_room_recording_mark = 0x7f0e007f;
  public static final int icon_saveface_tip = 0x7f0e0080;
  public static final int icon_select_border_radius10 = 0x7f0e0081;
  public static final int icon_setting_black = 0x7f0e0082;
  public static final int icon_setting_help = 0x7f0e0083;
  public static final int icon_setting_more_white = 0x7f0e0084;
  public static final int icon_setting_notify = 0x7f0e0085;
  public static final int icon_setting_privacy = 0x7f0e0086;
  public static final int icon_setting_privacy_setting = 0x7f0e0087;
  public static final int icon_setting_right_arrow = 0x7f0e0088;
  public static final int icon_setting_select = 0x7f0e0089;
  public static final int icon_setting_share_black = 0x7f0e008a;
  public static final int icon_setting_share_white = 0x7f0e008b;
  public static final int icon_setting_unselect = 0x7f0e008c;
  public static final int icon_setting_user = 0x7f0e008d;
  public static final int icon_setting_white = 0x7f0e008e;
  /**
   * These four icons run boy selected, boy unselected, girl selected and girl unselected, at
   * 0x7f0e008f to 0x7f0e0092.
   */
  public static final int icon_sex_boy_selected = 0x7f0e008f;
  public static final int icon_sex_boy_unselected = 0x7f0e0090;
  public static final int icon_sex_girl_selected = 0x7f0e0091;
  public static final int icon_sex_girl_unselected = 0x7f0e0092;
  public static final int icon_share = 0x7f0e0093;
  public static final int icon_share_bg_select_btn = 0x7f0e0094;
  public static final int icon_share_black = 0x7f0e0095;
  public static final int icon_share_download = 0x7f0e0096;
  public static final int icon_share_head_bg = 0x7f0e0097;
  public static final int icon_share_invite_more = 0x7f0e0098;
  public static final int icon_share_invite_qq = 0x7f0e0099;
  public static final int icon_share_invite_qzone = 0x7f0e009a;
  public static final int icon_share_invite_wechat_session = 0x7f0e009b;
  public static final int icon_share_invite_wechat_timeline = 0x7f0e009c;
  public static final int icon_title_dress_up = 0x7f0e009d;
  public static final int icon_title_room = 0x7f0e009e;
  public static final int icon_topbar_close = 0x7f0e009f;
  public static final int icon_wechat_no_bg = 0x7f0e00a0;
  public static final int protocol_checked = 0x7f0e00a1;
  /**
   * The last and largest mipmap ID is 0x7f0e00a2, with lower half 0x00a2, or 162.
   */
  public static final int protocol_unchecked = 0x7f0e00a2;
}
