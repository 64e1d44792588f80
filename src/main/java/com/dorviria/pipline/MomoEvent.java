/*
 * Integer and string constants shared by the pipeline: event ids, log ids, info and error codes,
 * provider ids and config keys, plus three helpers that classify an error code by its lowest four
 * bits. Values are grouped into numeric ranges, but the ranges of different groups overlap, so a
 * code can only be read together with the channel that carried it. Several names share one value,
 * such as TX_START and WEILA_START at 8192, and TX_RTMP_PUBLISHED, WEILA_RTMP_PUBLISHED and
 * MOMO_KEYS_CONFIG_JSON_DATA at 4104.
 */
package com.dorviria.pipline;

public class MomoEvent {
    //////////////////////////////////////////////////////////////////////////////////
    //public define
    //////////////////////////////////////////////////////////////////////////////////
    // media player event
    public static final int MOMO_START                    = 12288;
    /**
     * Media player events start at 12288 (0x3000) and count up by one; MOMO_UPDATE_URL at 12308
     * skips 12307.
     */
    public static final int MOMO_STOP                     = 12289;
    public static final int MOMO_FLUSH                    = 12290;
    public static final int MOMO_INFO                     = 12291;
    public static final int MOMO_PUBLISHING               = 12292;
    public static final int MOMO_ADAPT_START              = 12293;			//block
    public static final int MOMO_ADAPT_STOP               = 12294;			//block

    public static final int MOMO_BUFFERING_START	            = 12295;		//block
    public static final int MOMO_BUFFERING_END	            = 12296;		//block
    public static final int MOMO_BUFFERING_UPDATE	          = 12297;		//block
    public static final int MOMO_FRATERATE_UPDATE             = 12298;		//平均能力帧率，动态码率也可用,通过arg1返回
    public static final int MOMO_FILTER_INFO	                = 12299;		//滤镜效果信息反馈
    public static final int MOMO_PUSH_DROP_FRAME_START        = 12300;		//丢帧信息开始
    public static final int MOMO_PUSH_DROP_FRAME_END	        = 12301;		//丢帧信息结束
    public static final int MOMO_VIDEO_DYNAMIC_SCALING        = 12302;		//arg1 1:上升等级 ;0，下降等级
    public static final int MOMO_FILTER_INFO_EXT1	           = 12303;		//扩展消息
    public static final int MOMO_CAMERA_AUTO_FOCUS	        = 12304;		//相机自动对焦成功
    public static final int MOMO_PUBLISHED                    = 12305;
    public static final int MOMO_MEDIALOGS              = 12306;
    public static final int MOMO_UPDATE_URL                    = 12308;
    /**
     * 12544 is 0x3100 with low nibble 0, so getIsSyetemError returns true for it;
     * MOMO_ERROR_NETWORK at 12545 (0x3101) has low nibble 1 and is matched by getIsNetWorkError
     * instead.
     */
    public static final int MOMO_ERROR_SYSTEM                 = 12544;
    public static final int MOMO_ERROR_NETWORK                = 12545;
    public static final int MOMO_INFO_RECSCREEN               = 12546;
    public static final int AID_INFO                          = 32770;

    /**
     * Level-change directions: up is 0 and down is 1, the reverse of the arg1 meaning noted on
     * MOMO_VIDEO_DYNAMIC_SCALING, where 1 means up, so the two must not be mixed.
     */
    public static final int PUSH_LEVEL_CHANGE_UP          = 0;
    public static final int PUSH_LEVEL_CHANGE_DOWN        = 1;

    ///////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    public static final int TX_START                      = 8192;  			  //start
    /**
     * The TX and WEILA ids share the 8192 range and mostly the same numbers, so TX_STOP equals
     * WEILA_STOP and TX_PUBLISHING equals WEILA_PUBLISHING.
     */
    public static final int TX_STOP                       = 8193;		        //stop
    public static final int TX_PUBLISHING                 = 8196;		        //推流过程中
    public static final int WEILA_START		                = 8192;		//start
    public static final int WEILA_STOP		                = 8193;		//stop
    public static final int WEILA_BUFFERING_START	        = 8194;	 		//播放缓冲开始
    public static final int WEILA_BUFFERING_END           = 8195;
    public static final int WEILA_PUBLISHING              = 8196;		  //推流过程中
    /**
     * Values here are not declared in numeric order: 8198 and 8199 come before
     * WEILA_DYNAMIC_SCALING at 8197.
     */
    public static final int WEILA_AGORA_LINKED_RENDERSTART	 = 8198;			  //获取到agora连麦RTM后执行的过程,arg1  ==1 为上升，  ==0 为下降
    public static final int WEILA_AGORA_LINKED_STOP		        = 8199;		      //停止agora连麦的过程
    public static final int WEILA_DYNAMIC_SCALING         = 8197;		        //arg1 1:上升等级 ;0，下降等级
    /**
     * Log ids run from 4112 (0x1010) to 4135, skipping 4121, then jump to 4144 for the QUIC group;
     * LOG_SENDERROR_14 at 4108 sits below the range.
     */
    public static final int LOG_GET_ROLE                  = 4112; //连麦角色变化
    public static final int LOG_GET_UID                   = 4113; //返回uid
    public static final int LOG_GET_CID                   = 4114; //获取cid
    public static final int LOG_GET_FILTER                = 4115; //滤镜重复添加
    public static final int LOG_GET_SDKVERSION            = 4116; //sdk版本信息
    public static final int LOG_GET_AVDOFUSERS            = 4117; //连麦用户更新
    public static final int LOG_GET_DUUROFGOP             = 4118; //gop信息
    public static final int LOG_GET_CPUMEMSTA             = 4119; //构建版本信息
    public static final int LOG_GET_BATTERYIN             = 4120;  //启动入口
    public static final int LOG_GET_CONFTYFLT             = 4122;  //config配置
    public static final int LOG_GET_BUSINESST             = 4123;  //业务流程
    public static final int LOG_GET_PUSHSTATT             = 4124;   //推流状态流程
    public static final int LOG_GET_ENTERROOM             = 4125;   //进房状态监控
    public static final int LOG_GET_ASENDSIZE             = 4126;   //音频发送流量
    public static final int LOG_GET_VSENDSIZE             = 4127;//视频发送流量
    public static final int LOG_GET_MICVOLUME             = 4128;//麦克风
    public static final int LOG_EXIT_WATCHER_BASE_LOOPER  = 4129;//退出时标记
    public static final int LOG_GET_TRANSOPT              = 4130;//转码信息
    public static final int LOG_GET_AUDYNBIT              = 4131;//开启编码码率
    public static final int LOG_GET_AUDIOMUTE             = 4132;//开启静音标记
    public static final int LOG_GET_AUDIOBITRATE_SETBYUSER= 4133;//编码码率设置
    public static final int LOG_GET_VIDEOBITRATE_SETBYUSER= 4134;//视频码率设置
    public static final int LOG_GET_IGNOREMONITOR         =4135;//ignoremonitor 异常
    public static final int LOG_SENDERROR_14              =4108;//MEDIACODEC卡permission
    /**
     * QUIC log ids 4144 to 4148 are 0x1030 to 0x1034.
     */
    public static final int LOG_GET_QUICPUSHSTAR          =4144;//quic推流开始
    public static final int LOG_GET_QUICPUSHSTOP          =4145;//quic推流结束
    public static final int LOG_GET_QUICPUSHCONN          =4146;//quic推流连接
    public static final int LOG_GET_QUICPUSHWATC          =4147;//quic推流生命
    public static final int LOG_GET_QUICPUSHCLOS          =4148;//quic连接关闭
    /**
     * 4104 directly follows AGORA_PUBLISHING at 4103, between the AGORA events and the log ids.
     */
    public static final int TX_RTMP_PUBLISHED                 =   4104;
    public static final int WEILA_RTMP_PUBLISHED                 =   4104;



    //-- info message--//
    public static final int INFO_MSG_CAMERA_COMPLETION    =   203;
    /**
     * Info message ids are small values from 202 to 214, far below the other groups, and are
     * declared out of numeric order, with 203 before 202.
     */
    public static final int INFO_MSG_CAMERA_START         =   202;
    public static final int INFO_MSG_CAST_IMAGE_COMPLETION    =   205;
    public static final int INFO_MSG_CAST_VIDEO_COMPLETION    =   206;
    public static final int INFO_MSG_CAST_VIDEO_START         =   204;
    public static final int INFO_MSG_CAST_VIDEO_STOP_FINISH   =   207;
    public static final int INFO_MSG_FIRST_FRAME_FINISH   =   208;
    public static final int INFO_MSG_CAST_VIDEO_ERROR         =   209;
    public static final int INFO_MSG_CAMERA_ERROR             =   210;
    public static final int INFO_MSG_CAMERA_STOP_FINISH       =   211;
    public static final int INFO_MSG_SEEK_COMPLETE            =   212;
    public static final int INFO_MSG_AUDIO_TRACK_NUM          =   213;
    public static final int INFO_MSG_RENDER_FIRST_FRAME       =   214;


    //AGORA_ENGINE EVENT_DEFINE
    //local end
    public static final int AGORA_START                 = 4096;
    /**
     * AGORA events start at 4096 (0x1000); 4097 to 4103 coincide with MOMO_KEYS_NET_EXT1 through
     * MOMO_KEYS_DYNAMIC_SCALING, so an AGORA event cannot be told from a config key by value
     * alone.
     */
    public static final int AGORA_STOP                  = 4097;
    public static final int AGORA_STARS_UPDATE          = 4098;
    //remote coming
    public static final int AGORA_BUFFERING_START       = 4099;
    public static final int AGORA_BUFFERING_END         = 4100;    //first frame rendered
    public static final int AGORA_QUALITY_UPDATE        = 4101;    //receive an network quality update.
    public static final int AGORA_FIRST_REMTE_VIDEO     = 4102;    //remote first video
    public static final int AGORA_PUBLISHING            = 4103;

    //serious error
    public static final int AGORA_ERROR_SYSTEM          = 4352;
    /**
     * AGORA errors are 4352 (0x1100) and 4353 (0x1101); their low nibbles 0 and 1 are what
     * getIsSyetemError and getIsNetWorkError test.
     */
    public static final int AGORA_ERROR_NETWORK         = 4353;


    /**
     * 4517 is 0x11A5; its low nibble 5 is what getIsQuicError tests, so this code counts as
     * neither a system error nor a network error.
     */
    public static final int QUIC_PUSH_ERROR            = 4517;
    /***************************************************************************
     *         error message
     ***************************************************************************/
    public static final int CAMERA_ERROR                = 65 << 8;
    /**
     * 97 << 8 is 24832 (0x6100).
     */
    public static final int MUXER_ERROR                 = 97 << 8;
    /**
     * 81 << 8 is 20736 (0x5100).
     */
    public static final int MEDIACODEC_ERROR            = 81 << 8;
    /**
     * 145 << 8 is 37120 (0x9100).
     */
    public static final int AUDIO_ERROR                 = 145 << 8;
    /**
     * 113 << 8 is 28928 (0x7100).
     */
    public static final int SURFACE_ERROR               = 113 << 8;

    /**
     * (64 << 8) | 1 is 16385 (0x4001); its low nibble 1 also makes getIsNetWorkError true for it.
     */
    public static final int NULL_STOP                   = ((64 << 8) | 1); //空跑
    /**
     * (64 << 8) | 2 is 16386 (0x4002); low nibble 2 matches none of the three classifiers.
     */
    public static final int SYSTEM_STOP                 = ((64 << 8) | 2); //无法找到远楼
    public static final String RECORD_FILE_EVENT_DESC    = "RecordDesc";
    /**
     * Record ids reuse the 8192 range: 8208 to 8210 for recording, 8197 to 8201 for music and 8224
     * to 8226 for capture; the music start and stop values equal WEILA_DYNAMIC_SCALING and
     * WEILA_AGORA_LINKED_STOP.
     */
    public static final int RECORD_FILE_RECORD_START            = 8208;
    public static final int RECORD_FILE_RECORD_STOP             = 8209;
    public static final int RECORD_FILE_RECORD_ERROR            = 8210;
    public static final int RECORD_FILE_PLAY_MUSIC_START        = 8197;
    public static final int RECORD_FILE_PLAY_MUSIC_STOP         = 8199;
    public static final int RECORD_FILE_PLAY_MUSIC_PREPARE      = 8200;
    public static final int RECORD_FILE_PLAY_MUSIC_FINISH       = 8201;
    /**
     * Both record error ids are negative (-8198 and -8226), so a value below zero sets them apart
     * from every other record id.
     */
    public static final int RECORD_FILE_PLAY_MUSIC_ERROR        = -8198;
    public static final int RECORD_FILE_CAPTURE_START           = 8224;
    public static final int RECORD_FILE_CAPTURE_FINISH          = 8225;
    public static final int RECORD_FILE_CAPTURE_ERROR           = -8226;

    /**
     * SABINE ids start at 40960 (0xA000).
     */
    public static final int SABINE_READY                        = 40960;

    public static final int SABINE_LOSS                         = 40961;
    public static final int SABINE_FINISH                       = 40962;


    /**
     * Provider ids are consecutive from 256 (0x100) to 260.
     */
    public static final int TOPR_MOMO                           = 256;
    public static final int TOPR_WEILA                          = 257;
    public static final int TOPR_AGORA                          = 258;
    public static final int TOPR_TXQQ                           = 259;
    public static final int TOPR_MOMORTC                        = 260;



    //-- error what type --//
    public static final int MASK_TYPE           = 0x00FF;

    //-- error what mask --//
    public static final int MASK_ERROR          = 0x0F00;
    /**
     * MASK_START and MASK_STOP are the low-nibble values the classifiers compare against: 0 for a
     * system error and 1 for a network error. MASK_TYPE keeps the low byte and MASK_ERROR bits 8
     * to 11, so for 12545 (0x3101) they give 1 and 0x100.
     */
    public static final int MASK_START          = 0;
    public static final int MASK_STOP           = 1;

    /**
     * Tests only the lowest four bits, so any code ending in hex 1 counts: 8449 (0x2101) gives 1
     * and true, while 8448 gives 0 and false.
     */
    public static boolean getIsNetWorkError(int error)
    {
        return (error & 0xF) == MASK_STOP;
    }

    /**
     * True when the low nibble is 5; for example, 4517 & 0xF is 5.
     */
    public static boolean getIsQuicError(int error)
    {
        return (error & 0xF) == 5;
    }

    /**
     * True when the low nibble is 0, which includes 0 itself and every error base built with << 8,
     * such as CAMERA_ERROR at 16640.
     */
    public static boolean getIsSyetemError(int error)
    {
        return (error & 0xF) == MASK_START;
    }

    //-- config begin 4000 --//
    public static final int MOMO_KEYS_NET_EXT1                = 4097;
    /**
     * Config keys are consecutive from 4097 to 4107 (0x1001 to 0x100B).
     */
    public static final int MOMO_KEYS_SMOOTHING               = 4098;
    public static final int MOMO_KEYS_WHITEN                  = 4099;
    public static final int MOMO_KEYS_BIGEYE                  = 4100;
    public static final int MOMO_KEYS_THINFACE                = 4101;
    public static final int MOMO_KEYS_AUTOFOCUS               = 4102;
    public static final int MOMO_KEYS_DYNAMIC_SCALING         = 4103;
    public static final int MOMO_KEYS_CONFIG_JSON_DATA        = 4104;
    public static final int MOMO_KEYS_LINKED_RENDER_AND_STOP  = 4105;
    public static final int MOMO_KEYS_CAMERA_W_H              = 4106;
    public static final int MOMO_KEYS_VIDEO_MUTE              = 4107;

    /**
     * TX errors are 8448 (0x2100) and 8449 (0x2101) and follow the same low-nibble scheme as the
     * MOMO and AGORA errors.
     */
    public static final int TX_ERROR_SYSTEM               = 8448;
    public static final int TX_ERROR_NETWORK              = 8449;

    /**
     * WEILA errors take the same values as the TX errors, so the classifiers cannot tell the two
     * apart.
     */
    public static final int WEILA_ERROR_SYSTEM               = 8448;
    public static final int WEILA_ERROR_NETWORK              = 8449;

}
