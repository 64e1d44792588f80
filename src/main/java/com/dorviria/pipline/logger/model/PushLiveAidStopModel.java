/*
 * Log record with eight fixed slots, timestamp through network type, each preset to a single
 * space. It also carries integer publisher result codes and disconnect-reason codes. The slots are
 * filled through push and printed through the inherited toString.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveAidStopModel extends MomoLogModel {

    /**
     * These indices are literals rather than chained, so each must stay within 0 to 7 to fit the
     * eight-slot array built in the constructor.
     */
    public  static int LOG_KEY_TIMESTAMP = 0;
    public  static int LOG_KEY_ERRCODE = 1;
    public  static int LOG_KEY_SENDSIZE = 2;
    public  static int LOG_KEY_CDNIP = 3;
    public  static int LOG_KEY_URL = 4;
    public  static int LOG_KEY_LOCALDNS = 5;
    public  static int LOG_KEY_PUSHSTART_TIMESTAMP = 6;
    public  static int LOG_KEY_NETTYPE =7;

    /**
     * Result codes are not contiguous. 0 is success, most errors run 1 to 21, audio render is 100
     * and the delayed-stop case is 2201, so a new code must be checked against all of them.
     */
    public static final int MLPublisherOK = 0;

    //上行网络不好,连接断开
    public static final int MLPublisherErrorNetwork = 1;

    //打开摄像头失败
    public static final int MLPublisherErrorCamera = 2;

    //录音设备错误
    public static final int MLPublisherErrorAudio = 3;

    //录音播放出错
    public static final int MLPublisherErrorAudioRender = 100;
    
    //视频编码异常
    public static final int MLPublisherErrorVideoCodec = 4;

    //音频编码异常
    public static final int MLPublisherErrorAudioCodec = 5;

    //网络延迟过大
    public static final int MLPublisherErrorNetworkDelay = 6;

    //参数异常
    public static final int MLPublisherErrorWeilaParameterInvalid = 7;

    //微拉实例初始化失败
    public static final int MLPublisherErrorWeilaInstanceInitFailure = 8;

    //微拉API初始化失败
    public static final int MLPublisherErrorWeilaAPIInitFailure = 9;

    //微拉服务连接失败
    public static final int MLPublisherErrorWeilaNetworkFailure = 10;

    //初始化RTMP异常
    public static final int MLPublisherErrorRTMPInitFailure = 11;

    //RTMP连接失败
    public static final int MLPublisherErrorRTMPNetworkFailure = 12;

    //重复启动
    public static final int MLPublisherErrorStatusAlreadyStarted = 13;

    //发送数据异常
    public static final int MLPublisherErrorSentDataAbnormal = 14;

    //加入Agora频道失败
    public static final int MLPublisherErrorAgoraJoinChannelFail = 15;

    //Agora没有权限
    public static final int MLPublisherErrorAgoraNoPermission = 16;

    //Agora初始化视频间
    public static final int MLPublisherErrorAgoraInitVideo = 17;

    //Agora开始通话失败
    public static final int MLPublisherErrorAgoraStartCall = 18;

    //Agora执行Adm失败
    public static final int MLPublisherErrorAgoraAdmError = 19;

    //发起Agora通话时已经在普通推流中
    public static final int MLPublisherErrorSwithingToConference = 20;

    //发起Ijk通话时已经在Agora通话中
    public static final int MLPublisherErrorSwithingAgoraToIJK = 21;

    //最后一个推流离线
    public static final int MLPublisherErrorLastPublisherDelayStop = 2201;

    //以下是用于统计断开的原因
    public static  final  int MLPublisherErrorDisconnectByMomo = 201;
    /**
     * Disconnect-reason codes occupy 201 to 206, a range separate from the publisher error codes
     * above.
     */
    public static  final  int MLPublisherErrorDisconnectByLiveAid = 202;
    public static  final  int MLPublisherErrorDisconnectBySocketError = 203;
    public static  final  int MLPublisherErrorDisconnectByPlayFailed = 204;
    public static  final  int MLPublisherErrorDisconnectByPushStreamError= 205;
    public static  final  int MLPublisherErrorDisconnectByNetworkChange= 206;


    public PushLiveAidStopModel() {
        // The length is a literal 8 matching keys 0 to 7, so adding a key means raising this
        // number too.
        parmeter = new String[8];
        for (int i = 0; i < parmeter.length; i++) {
            // A space, not null, fills each slot, so toString prints blanks for fields never set.
            // push ignores empty strings, so a slot keeps its space until a non-empty value
            // arrives.
            parmeter[i] = " ";
        }
    }

}
