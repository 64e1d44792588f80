/*
 * Maps each string resource name to an int ID under the upper half 0x7f11. The fields hold only
 * IDs, so reading the text takes a lookup such as Resources.getString, which returns the value for
 * the current configuration. Names group by prefix: feed, friend center, live room, register,
 * room, share and splash text, a block of agc_ entries, and seven uppercase entries. Every field
 * is a compile-time constant inlined into callers, and the private constructor rules out
 * instances.
 */
package com.pelrotia.avatar;

public final class R$string {
  /**
   * Values here rise with the names in character order, and uppercase sorts before lowercase;
   * these seven uppercase entries hold the lowest IDs, 0x7f110005 to 0x7f110014.
   */
  public static final int HUAWEI_PUSH_APPID = 0x7f110005;
  public static final int MI_PUSH_APPID = 0x7f110006;
  public static final int MI_PUSH_APPKEY = 0x7f110007;
  public static final int OPPO_PUSH_APPKEY = 0x7f110008;
  public static final int OPPO_PUSH_SECRET = 0x7f110009;
  public static final int VIVO_PUSH_APPID = 0x7f110013;
  public static final int VIVO_PUSH_APPKEY = 0x7f110014;
  public static final int action_settings = 0x7f110035;
  /**
   * The 57 agc_ entries run without a break from 0x7f110036 to 0x7f11006e, each one above the
   * last; the long hex suffix is part of the name, so a reference must copy it exactly.
   */
  public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f110036;
  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110037;
  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f110038;
  public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110039;
  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f11003a;
  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f11003b;
  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f11003c;
  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f11003d;
  public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f11003e;
  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f11003f;
  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f110040;
  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f110041;
  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f110042;
  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f110043;
  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f110044;
  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110045;
  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110046;
  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f110047;
  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f110048;
  public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110049;
  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f11004a;
  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f11004b;
  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f11004c;
  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f11004d;
  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f11004e;
  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f11004f;
  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f110050;
  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f110051;
  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f110052;
  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f110053;
  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f110054;
  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f110055;
  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110056;
  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110057;
  /**
   * Worked check of that run: this entry comes 34 places after the first, and 0x36 plus 34 is
   * 0x58.
   */
  public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f110058;
  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110059;
  public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f11005a;
  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f11005b;
  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f11005c;
  public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f11005d;
  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f11005e;
  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f11005f;
  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f110060;
  public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f110061;
  public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f110062;
  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f110063;
  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f110064;
  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110065;
  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f110066;
  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f110067;
  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f110068;
  public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f110069;
  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f11006a;
  public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f11006b;
  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f11006c;
  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f11006d;
  public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f11006e;
  /**
   * app_name is 0x7f110071, which is 2131820657 in decimal: 2130706432 plus 1114112 for the upper
   * half, plus 113.
   */
  public static final int app_name = 0x7f110071;
  /**
   * A general cancel label at 0x7f110081, separate from the splash and live room cancel strings
   * below, which each have their own IDs.
   */
  public static final int cancel = 0x7f110081;
  /**
   * IDs follow name order, not grouping by screen, so feed, main, message and myinfo land far
   * apart, at 0x7f1100b0, 0x7f1100f4, 0x7f110109 and 0x7f11012f.
   */
  public static final int feed = 0x7f1100b0;
  /**
   * Entries ending in img_desc sit beside matching text entries, such as feed_like_img_desc at
   * 0x7f1100b7 and feed_like_text at 0x7f1100b8; the two are separate strings with separate IDs.
   */
  public static final int feed_comment_img_desc = 0x7f1100b1;
  public static final int feed_comment_text = 0x7f1100b2;
  public static final int feed_empty_feed_desc = 0x7f1100b3;
  public static final int feed_empty_feed_img_desc = 0x7f1100b4;
  public static final int feed_empty_notice_hint_text = 0x7f1100b5;
  public static final int feed_empty_notice_text = 0x7f1100b6;
  public static final int feed_like_img_desc = 0x7f1100b7;
  public static final int feed_like_text = 0x7f1100b8;
  public static final int feed_more_comment_desc = 0x7f1100b9;
  public static final int feed_more_comment_img_desc = 0x7f1100ba;
  public static final int feed_publish_exit_desc = 0x7f1100bb;
  public static final int feed_publish_hint = 0x7f1100bc;
  public static final int feed_publish_img_desc_star = 0x7f1100bd;
  public static final int feed_publish_re_pick_text = 0x7f1100be;
  public static final int feed_publish_style_desc = 0x7f1100bf;
  public static final int feed_publish_style_title = 0x7f1100c0;
  public static final int feed_publish_text = 0x7f1100c1;
  public static final int feed_publish_title = 0x7f1100c2;
  public static final int feed_re_pick_image_desc = 0x7f1100c3;
  /**
   * The friend center strings take 0x7f1100c4 through 0x7f1100d0 with no gap, thirteen IDs in a
   * row.
   */
  public static final int friend_center_apply_agree = 0x7f1100c4;
  public static final int friend_center_apply_block = 0x7f1100c5;
  public static final int friend_center_apply_refuse = 0x7f1100c6;
  public static final int friend_center_apply_subtitle = 0x7f1100c7;
  public static final int friend_center_apply_title = 0x7f1100c8;
  public static final int friend_center_contact_bar_title = 0x7f1100c9;
  public static final int friend_center_contact_title = 0x7f1100ca;
  public static final int friend_center_flash_title = 0x7f1100cb;
  public static final int friend_center_invite_code_close = 0x7f1100cc;
  public static final int friend_center_qrcode_desc = 0x7f1100cd;
  public static final int friend_center_qrcode_title = 0x7f1100ce;
  public static final int friend_center_search_hint = 0x7f1100cf;
  public static final int friend_center_title = 0x7f1100d0;
  public static final int game_view_content_description = 0x7f1100d1;
  /**
   * These two entries hold IDs only, 0x7f1100d3 and 0x7f1100d4; their text is resolved at runtime
   * from the packaged resources.
   */
  public static final int growingio_project_id = 0x7f1100d3;
  public static final int growingio_url_scheme = 0x7f1100d4;
  public static final int live_room_invite_btn = 0x7f1100e0;
  public static final int live_room_request_agree = 0x7f1100e1;
  public static final int live_room_request_cancel = 0x7f1100e2;
  public static final int live_room_request_refuse = 0x7f1100e3;
  public static final int live_room_request_timeout = 0x7f1100e4;
  public static final int main = 0x7f1100f4;
  public static final int message = 0x7f110109;
  public static final int myinfo = 0x7f11012f;
  public static final int neighbor_invite_title = 0x7f110132;
  /**
   * The five register strings occupy 0x7f110142 to 0x7f110146, and the six room strings continue
   * straight on from 0x7f110147 to 0x7f11014c.
   */
  public static final int register_code_hint = 0x7f110142;
  public static final int register_get_code = 0x7f110143;
  public static final int register_phone_hint = 0x7f110144;
  public static final int register_regist_or_login = 0x7f110145;
  public static final int register_submit = 0x7f110146;
  public static final int room_add_friend = 0x7f110147;
  public static final int room_closeup = 0x7f110148;
  public static final int room_invite = 0x7f110149;
  public static final int room_photo_count_down = 0x7f11014a;
  public static final int room_save_photo = 0x7f11014b;
  public static final int room_take_photo = 0x7f11014c;
  /**
   * The five share entries run from 0x7f11015c to 0x7f110160 in name order, error texts first and
   * titles last.
   */
  public static final int share_cont_find_file = 0x7f11015c;
  public static final int share_error_unknow = 0x7f11015d;
  public static final int share_file_not_exist = 0x7f11015e;
  public static final int share_invite_title = 0x7f11015f;
  public static final int share_title = 0x7f110160;
  /**
   * Splash strings fill 0x7f110161 to 0x7f110168 in name order: request_again cancel, content and
   * title, then required_content, then welcome cancel, content, submit and title.
   */
  public static final int splash_request_again_cancel = 0x7f110161;
  public static final int splash_request_again_content = 0x7f110162;
  public static final int splash_request_again_title = 0x7f110163;
  public static final int splash_required_content = 0x7f110164;
  public static final int splash_welcome_cancel = 0x7f110165;
  public static final int splash_welcome_content = 0x7f110166;
  public static final int splash_welcome_submit = 0x7f110167;
  public static final int splash_welcome_title = 0x7f110168;
  /**
   * text_share is the last and largest string ID, 0x7f11016b, with lower half 0x016b, or 363.
   */
  public static final int text_share = 0x7f11016b;

  private R$string() {}
}
