/*
 * Names 60 positions in the inherited parameter array for a periodic statistics record covering
 * capture, encode, cache, send, CPU and memory, effects processing, bitrates, receive traffic and
 * app state. The constructor sizes the array from the last key, so callers push values by key and
 * toString lists them in index order. Any key added at the end must become the new size source.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveAidWatchModel extends MomoLogModel {
    /**
     * Every later key is the previous one plus one, so a key's index is its position in this list
     * counting from 0. Inserting one shifts all following indices and the array length.
     */
    public  static int LOG_KEY_TIMESTAMP = 0;
    public  static int LOG_KEY_ACAPTURESIZE = LOG_KEY_TIMESTAMP + 1;///音频采集
    public  static int LOG_KEY_VCAPTURECOUNT = LOG_KEY_ACAPTURESIZE + 1;///视频采集
    public  static int LOG_KEY_ARAWSIZE = LOG_KEY_VCAPTURECOUNT + 1;
    public  static int LOG_KEY_AENCODESIZE = LOG_KEY_ARAWSIZE + 1;///音频编码
    public  static int LOG_KEY_VENCODESIZE = LOG_KEY_AENCODESIZE + 1;///视频编码
    public  static int LOG_KEY_VENCODECOUNT = LOG_KEY_VENCODESIZE + 1;
    public  static int LOG_KEY_ACACHESIZE = LOG_KEY_VENCODECOUNT + 1;///音频缓存
    public  static int LOG_KEY_VCACHESIZE = LOG_KEY_ACACHESIZE + 1;///视频缓存
    public  static int LOG_KEY_VCACHECOUNT = LOG_KEY_VCACHESIZE + 1;///视频缓存
    public  static int LOG_KEY_MUXSIZE = LOG_KEY_VCACHECOUNT + 1;///音视频复用
    /**
     * The chain puts LOG_KEY_SENDSIZE at index 11, closing the per-stage size and count block that
     * starts at 1.
     */
    public  static int LOG_KEY_SENDSIZE = LOG_KEY_MUXSIZE + 1;///音属频发送

    public  static int LOG_KEY_ENCODEDURATION = LOG_KEY_SENDSIZE + 1;///编码耗时
    public  static int LOG_KEY_PREVIEWDURATION = LOG_KEY_ENCODEDURATION + 1;

    /**
     * CPU lands at index 14 and MEM at 15, so in the toString output the CPU value is the
     * fifteenth comma-separated item.
     */
    public  static int LOG_KEY_CPU = LOG_KEY_PREVIEWDURATION + 1;///cpu利用率
    public  static int LOG_KEY_MEM = LOG_KEY_CPU + 1;///内存

    public  static int LOG_KEY_AVTIMEDIFF = LOG_KEY_MEM + 1;///视频和音频数据时间戳差异
    public  static int LOG_KEY_PUSHDIFF = LOG_KEY_AVTIMEDIFF + 1;///推流延迟差异秒
    public  static int LOG_KEY_CACHEDURATION = LOG_KEY_PUSHDIFF + 1;///本地缓存秒

    public  static int LOG_KEY_CONFERENCETYPE = LOG_KEY_CACHEDURATION + 1;///连麦类型 0-免费拉流 1-收费连麦
    public  static int LOG_KEY_FACEDETECTIONCOUNT = LOG_KEY_CONFERENCETYPE + 1;///贴纸特效检测次数
    public  static int LOG_KEY_FACEDETECTIONDURATION = LOG_KEY_FACEDETECTIONCOUNT + 1;///贴纸特效检测耗时

    public  static int LOG_KEY_CPUVIDEOPROCESSINGCOUNT = LOG_KEY_FACEDETECTIONDURATION + 1;///CPU特效处理视频帧数
    public  static int LOG_KEY_CPUVIDEOPROCESSINGDURATION = LOG_KEY_CPUVIDEOPROCESSINGCOUNT + 1;///CPU特效处理视频总耗时n毫秒
    public  static int LOG_KEY_GPUVIDEOPROCESSINGCOUNT = LOG_KEY_CPUVIDEOPROCESSINGDURATION + 1;///GPU特效处理视频帧数
    public  static int LOG_KEY_GPUVIDEOPROCESSINGDURATION = LOG_KEY_GPUVIDEOPROCESSINGCOUNT + 1;///GPU特效处理视频总耗时n毫秒

    public  static int LOG_KEY_AUDIOBITRATE = LOG_KEY_GPUVIDEOPROCESSINGDURATION + 1;///音频实际发送比特率
    public  static int LOG_KEY_VIDEOBITRATE = LOG_KEY_AUDIOBITRATE + 1;///视频实际发送比特率
    public  static int LOG_KEY_VIDEOFRAMERATE = LOG_KEY_VIDEOBITRATE + 1;///视频实际发送帧率

    public  static int LOG_KEY_VIDEOFREEZECOUNT = LOG_KEY_VIDEOFRAMERATE + 1;///视频卡顿(重复)次数
    public  static int LOG_KEY_VIDEOWIDTH = LOG_KEY_VIDEOFREEZECOUNT + 1;
    public  static int LOG_KEY_VIDEOHEIGHT = LOG_KEY_VIDEOWIDTH + 1;

    /**
     * AVFLAG resolves to index 32 and ROOMTYPE to 33.
     */
    public  static int LOG_KEY_AVFLAG = LOG_KEY_VIDEOHEIGHT + 1;///视频和音频启动状态

    public  static int LOG_KEY_ROOMTYPE = LOG_KEY_AVFLAG + 1;

    public  static int LOG_KEY_RECEIVESIZE = LOG_KEY_ROOMTYPE + 1;///接收流量
    public  static int LOG_KEY_VRECEIVESIZE = LOG_KEY_RECEIVESIZE + 1;///接收视频流量
    public  static int LOG_KEY_ARECEIVESIZE = LOG_KEY_VRECEIVESIZE + 1;///接收音频流量

    public  static int LOG_KEY_MEMBERSTATICS = LOG_KEY_ARECEIVESIZE + 1;///音001，音101,音201,音401
    public  static int LOG_KEY_DURATIONOFGOP = LOG_KEY_MEMBERSTATICS + 1;///GOP时长()帧数

    /**
     * The app-state block starts at index 39 and runs through SIGNALSTRENGTH at 48.
     */
    public  static int LOG_KEY_APP_CPU_MEM = LOG_KEY_DURATIONOFGOP + 1;
    public  static int LOG_KEY_APP_BATTERY_INFO = LOG_KEY_APP_CPU_MEM + 1;
    public  static int LOG_KEY_APP_BUSINESS_TYPE = LOG_KEY_APP_BATTERY_INFO + 1;
    public  static int LOG_KEY_APP_FACE_PROCESS_PARM = LOG_KEY_APP_BUSINESS_TYPE + 1;
    public  static int LOG_KEY_SAVE_POWER_MODE = LOG_KEY_APP_FACE_PROCESS_PARM + 1;
    public  static int LOG_KEY_CAMERA_W_H = LOG_KEY_SAVE_POWER_MODE + 1;
    public  static int LOG_KEY_OBJECT_EXP_BODY_IMAGE = LOG_KEY_CAMERA_W_H + 1;
    public  static int LOG_KEY_USEDOKI = LOG_KEY_OBJECT_EXP_BODY_IMAGE + 1;
    public  static int LOG_KEY_HAVE_VIDEO = LOG_KEY_USEDOKI + 1;
    public  static int LOG_KEY_SIGNALSTRENGTH = LOG_KEY_HAVE_VIDEO + 1;

    /**
     * Because SIGNALSTRENGTH is 48, each numbered key LOG_KEY_n equals its own index, from 49
     * through 59, so the number in the name is the slot.
     */
    public static int LOG_KEY_49 = LOG_KEY_SIGNALSTRENGTH+1; //合并流前数据
    public static int LOG_KEY_50 = LOG_KEY_49+1; //合并流后数据
    public static int LOG_KEY_51 = LOG_KEY_50+1; //编码禎数
    public static int LOG_KEY_52 = LOG_KEY_51+1; //实际显示禎数
    public static int LOG_KEY_53 = LOG_KEY_52+1; //网络吞吐量bps
    public static int LOG_KEY_54 = LOG_KEY_53+1; //网络发送buffer部队列
    public static int LOG_KEY_55 = LOG_KEY_54+1; //合并视频流耗时
    public static int LOG_KEY_56 = LOG_KEY_55+1; //识别耗时
    public static int LOG_KEY_57 = LOG_KEY_56+1; //美颜耗时
    public static int LOG_KEY_58 = LOG_KEY_57+1; //其他耗时
    public static int LOG_KEY_59 = LOG_KEY_58+1;





    public PushLiveAidWatchModel() {
         // LOG_KEY_59 is 59, so the array has 60 slots, indices 0 to 59.
         parmeter = new String[LOG_KEY_59+1];
        for (String str : parmeter) {
            str = "0";
        }
    }
}
