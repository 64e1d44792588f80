/*
 * Collects the int codes shared by player, publisher and audio code: event codes, video frame and
 * codec ids, publisher kinds, dual mono modes and voice effect presets, plus one String and one
 * enum. The event codes are plain ints, the same type as the event argument of the player and
 * engine listener callbacks. Each negative value is named as an error or failure, but some errors
 * are positive, such as PUBLISH_LINK_ERROR 5021 and AUDIOPlay_DecodeError 6207, so sign alone does
 * not mark an error.
 */
package com.talvetra.momomediaext;

public class MomoMediaConstants {

    /**
     * The only String constant here; the listener callbacks carry a Bundle, whose entries are
     * keyed by strings.
     */
    public static final  String EVT_DESCRIPTION = "EVT_MSG";

    //////////////////////////////////////////play////////////////////////////////////////////////////////////

    /**************** play event ********************/
    /// @{
    /**
     * @name 播放事件
     */
    public static final int PLAY_EVT_PLAY_PREPARE               =  4001;   ///< 播放器prepare成功
    public static final int PLAY_EVT_PLAY_COMPLERE              =  4002;   ///< 播放器完成
    public static final int PLAY_EVT_PLAY_BUFFER_START          =  4009;   ///< 缓冲开始
    public static final int PLAY_EVT_PLAY_BUFFER_STOP           =  4010;   ///< 缓冲结束
    public static final int PLAY_EVT_PLAY_FIRST_VIDEO_FRAME     =  4008;   ///< 首帧视频播放
    public static final int PLAY_EVT_PLAY_INFO                  =  4007;
    /**
     * At 2006 this sits outside the 4001 to 4011 block of the other positive play events, so
     * grouping play events by range would miss it; that block is also declared out of numeric
     * order.
     */
    public static final int PLAY_EVT_PLAY_END                   =  2006;
    public static final int PLAY_EVT_PLAY_SIZW_CHANGE           =  4011;

    public static final int PLAY_EVT_PLAY_ERROR                 = -4003;   ///< 播放错误，请调用 STOP 停止

    
    /**
     * Only frame types 0 and 3 are named; values 1 and 2 have no constant here.
     */
    public static final int VIDEO_FRAME_TYPE_BLANK_FRAME = 0;// blank frame
    public static final int VIDEO_FRAME_TYPE_KEY_FRAME   = 3;// Keyframe

    /**
     * Codec ids are declared out of numeric order and leave gaps: 4 and 8 to 19 are unnamed, and
     * GENERIC_JPEG jumps to 20.
     */
    public static final int VIDEO_CODEC_VP8      = 1;  // VP8.
    public static final int VIDEO_CODEC_H264     = 2;  // H.264
    public static final int VIDEO_CODEC_H265     = 3;  // H.265.
    public static final int VIDEO_CODEC_GENERIC  = 6;  // GENERIC.
    public static final int VIDEO_CODEC_VP9      = 5;  // VP9
    public static final int VIDEO_CODEC_GENERIC_H264  = 7;  // GENERIC_H264
    public static final int VIDEO_CODEC_GENERIC_JPEG  = 20;  // GENERIC_JPEG

    /////////////////////////////////////////pulish/////////////////////////////////////////////////////
    public static final int PUBLISH_REQUEST_CHANNELKEY = 6001;//请求更新Key
    public static final int PUBLISH_RECEIVE_SEI = 6003;// SEI数据接收
    public static final int PUBLISH_PUSH_CHANGE_URL = 6004; // 推流地址改变

    /**
     * PUBLISH_TYPE values 1 to 4 name publisher kinds and overlap no event code in this class.
     */
    public static final int PUBLISH_TYPE_AGORA = 1;//声网
    public static final int PUBLISH_TYPE_WEILA  = 2;
    public static final int PUBLISH_TYPE_TX  = 3;//腾讯云
    public static final int PUBLISH_TYPE_RTC  = 4;//自研

    /**
     * The 6000 to 6004 publish codes are split: 6000 and 6002 are declared here, 6001, 6003 and
     * 6004 above.
     */
    public static final int PUBLISH_PUSH_LEVEL_CHANGE = 6000;// 码率凭证
    public static final int PUBLISH_AUDIO_VOLUME_INDICATION= 6002; //麦克风音量大小
    public static final int PUBLISH_CONNECT_ERROR = -5800;// 推流连接错误
    public static final int PUBLISH_ERROR         = -5801;// 推流错误，请重新开始推流

    /**
     * Publish state codes run 4200 to 4208 with the error members negated, -4201, -4202 and -4206,
     * so the absolute value keeps the sequence; the download codes below continue it with 4209,
     * 4210 and -4211.
     */
    public static final int PUBLISH_EVT_PUB_INFO =  4200 ;//连接成功
    public static final int PUBLISH_EVT_PUB_NET_ERROR =  -4201 ;//网络错误
    public static final int PUBLISH_EVT_PUB_SYS_ERROR =  -4202 ;//系统错误
    public static final int PUBLISH_EVT_PUB_PUBLISHING =  4203 ;
    public static final int PUBLISH_EVT_PUB_PUBLISHED =  4204 ;
    public static final int PUBLISH_EVT_PUB_STOPED =  4205 ;
    public static final int PUBLISH_EVT_PUB_CAMERA_ERROR =  -4206 ;//相机错误
    public static final int PUBLISH_EVT_PUB_BUFFER_START =  4207 ;
    public static final int PUBLISH_EVT_PUB_BUFFER_STOP =  4208 ;

    // VIDEO DOWNLOAD EVENT
    /**
     * 视频文件下载开始
     */
    public static final int PUBLISH_EVT_CV_DOWNLOAD_START = 4209;

    /**
     * 视频文件下载结束
     */
    public static final int PUBLISH_EVT_CV_DOWNLOAD_FINISH = 4210;

    /**
     * 视频文件下载失败
     */
    public static final int PUBLISH_EVT_CV_DOWNLOAD_FAILED = -4211;

    /**
     * 参会者成功登录AgoraRTC服务器 ,可单独使用此消息来判断连麦者是否进入房间成功，
     * 无论连麦成功失败,均会接收到此消息
     **/
    public static final int PUBLISH_LINK_JOINROOM_ERROR = -5005;
    /**
     * Link events use 5000 to 5053, grouped by tens: joins at 5000 and 5001, offline at 5010 and
     * 5011, connection loss and mixing at 5015 and 5016, warning and error at 5020 and 5021, mute
     * at 5031 and 5032, remote video at 5041 to 5043, publishing and remote buffer at 5051 to
     * 5053.
     */
    public static final int PUBLISH_LINK_LOCAL_JOINROOM_SUCESS = 5000;
    public static final int PUBLISH_LINK_MEMBER_JOINROOM_SUCESS = 5001;
    public static final int PUBLISH_LINK_LOCAL_USER_OFFLINE = 5010;
    public static final int PUBLISH_LINK_MEMBER_USER_OFFLINE = 5011;

    public static final int PUBLISH_LINK_CONNECT_LOST = 5015;
    public static final int PUBLISH_LINK_AUDIO_MIX_FINISH = 5016;
    public static final int PUBLISH_LINK_WARN = 5020;
    public static final int PUBLISH_LINK_ERROR = 5021;
    public static final int PUBLISH_LINK_MUTE_AUDIO = 5031;
    public static final int PUBLISH_LINK_MUTE_VIDEO = 5032;

    public static final int PUBLISH_LINK_VIDEO_CHANNEL_ADDED = 5042;
    public static final int PUBLISH_LINK_VIDEO_CHANNEL_REMOVE = 5043;
    public static final int PUBLISH_REMOTE_BUFFER_LEN = 5053;
    public static final int PUBLISH_LINK_FIRST_REMOTE_VIDEO_FRAME = 5041;
    public static final int PUBLISH_LINK_AUDIO_ROUTE= 5042;
    public static final int PUBLISH_LINK_PUBLISHING =  5051 ;
    public static final int PUBLISH_LINK_PUBLISHED =  5052 ;

    // 美化
    public enum BEAUTY_TYPE {
        /**
         * Each constant's ordinal follows declaration order, from 0 for BEAUTY_TYPE_OLD to 3 for
         * BEAUTY_TYPE_ENGINE, so reordering them changes any stored or compared ordinal.
         */
        BEAUTY_TYPE_OLD,
        BEAUTY_TYPE_DOKI,
        BEAUTY_TYPE_BYTE,
        BEAUTY_TYPE_ENGINE
    }

    // DualMono
    public static final int AUDIO_MIXING_DUAL_MONO_AUTO = 0;// 双单声通道缺省状态
    public static final int AUDIO_MIXING_DUAL_MONO_L = 1;// 双单声通道使用左声道
    public static final int AUDIO_MIXING_DUAL_MONO_R = 2;// 双单声通道使用右声道
    public static final int AUDIO_MIXING_DUAL_MONO_MIX = 3;// 双单声通道混合

    /// @{
    /// @name 音频播放器事件码
    /// @{
    public static final int AUDIOPlay_AddSourceSucess           =  6200;   ///< 播放器Add source 成功
    /**
     * Audio player codes run 6200 to 6212 without gaps, and failure codes such as 6201 and 6207
     * stay positive, unlike the negative errors of the play and publish groups.
     */
    public static final int AUDIOPlay_AddSourceFail             =  6201;     ///< 播放器Add source 失败
    public static final int AUDIOPlay_SourceRemoved             =  6202;                 ///< SOURCE 删除
    public static final int AUDIOPlay_DeocdeFormatChaged        =  6203;               ///< DECODE 解码格式改变
    public static final int AUDIOPlay_DecodeResampleOpen        =  6204;             ///< 打开重采样失败
    public static final int AUDIOPlay_DecodeStart               =  6205;             ///< 开始解码
    public static final int AUDIOPlay_DecodeFinish              =  6206;             ///< 解码停止成功
    public static final int AUDIOPlay_DecodeError               =  6207;             ///< 解码数据isError
    public static final int AUDIOPlay_PlayStart                 =  6208;                          ///< 开始放音
    public static final int AUDIOPlay_PlayExit                  =  6209;                       ///< 放音线程退出
    public static final int AUDIOPlay_HeadsetChanaged           =  6210;                 ///< 手机插在耳机

    public static final int AUDIOPlay_PlayStart_ID              =  6211;   ///< 播放器ID-start
    public static final int AUDIOPlay_PlayFinish_ID             =  6212;   ///< 播放器ID-finsh

    /**
     * Zero turns voice conversion off and cannot collide with the effect presets below, which are
     * all far above zero.
     */
    public static final int VOICE_CONVERSION_OFF = 0;// 关闭变声器

    /**
     * Within each of the room acoustics, voice changer and style groups, sorted values step by
     * 256, but room acoustics are declared out of that order: KTV 33620224 is the lowest and
     * STUDIO 33620736 the third.
     */
    public static final int ROOM_ACOUSTICS_STUDIO = 33620736;
    public static final int ROOM_ACOUSTICS_VOCAL_CONCERT = 33620480;
    public static final int ROOM_ACOUSTICS_KTV = 33620224;
    public static final int ROOM_ACOUSTICS_PHONOGRAPH = 33620992;
    public static final int ROOM_ACOUSTICS_VIRTUAL_STEREO = 33621248;
    public static final int ROOM_ACOUSTICS_SPACIAL = 33621504;
    public static final int ROOM_ACOUSTICS_ETHEREAL = 33621760;
    public static final int ROOM_ACOUSTICS_3D_VOICE = 33622016;
    public static final int VOICE_CHANGER_EFFECT_UNCLE = 33685760;
    public static final int VOICE_CHANGER_EFFECT_OLDMAN = 33686016;
    public static final int VOICE_CHANGER_EFFECT_BOY = 33686272;
    public static final int VOICE_CHANGER_EFFECT_SISTER = 33686528;

    public static final int VOICE_CHANGER_EFFECT_GIRL = 33686784;
    public static final int VOICE_CHANGER_EFFECT_PIGKING = 33687040;
    public static final int VOICE_CHANGER_EFFECT_HULK = 33687296;
    public static final int STYLE_TRANSFORMATION_RNB = 33751296;
    public static final int STYLE_TRANSFORMATION_POPULAR = 33751552;
    public static final int PITCH_CORRECTION = 33816832;
}
