/*
 * Declares the registration surface for a media pipeline. Register methods create and return
 * handles for camera, audio, local media, Ijk, image, screen and empty inputs, and for Momo and
 * link-mic pushers. Other calls place those inputs on a merged canvas, change render and push
 * sizes, and attach listeners and loggers. Input handles flow back in through unregisterInput,
 * mergeInput, setMergePosition and removeMerge, and pusher handles flow back in through
 * unregisterPusher. The nested callback types at the end report what/extra codes together with the
 * IPusherPipeline they concern.
 */
package com.dorviria.pub;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.core.glcore.config.MRConfig;
import com.core.glcore.cv.FaceDetectInterface;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.logger.LogListener;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.piplineext.logger.ClientLogger;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.implement.MomoPipelineModuleRegisterImpl;
import com.dorviria.pub.momoInterface.input.IAudioInputPipeline;
import com.dorviria.pub.momoInterface.input.ICameraInputPipline;
import com.dorviria.pub.momoInterface.input.IEmptyInputPipline;
import com.dorviria.pub.momoInterface.input.IIjkInputPipline;
import com.dorviria.pub.momoInterface.input.IImageInputPipline;
import com.dorviria.pub.momoInterface.input.IInputPipline;
import com.dorviria.pub.momoInterface.input.IScreenInputPipline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;
import com.dorviria.pub.momoInterface.pusher.IMomoPusherPipeline;
import com.dorviria.pub.momoInterface.pusher.IPusherPipeline;

import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;

/**
 * The nested listener interfaces and the LinkType enum declared inside are implicitly public and
 * static, so callers write them as MomoPipelineModuleRegister.OnErrorListener and the like.
 */
public interface MomoPipelineModuleRegister {

    /**
     * This is one of three logging hooks, each with its own type: this one takes a
     * LogStringCallback nested in MomoPipelineWatcherBase, registerClientLogger takes an
     * IClientLogger and returns a ClientLogger, and setLocalLogInterface takes a LogListener.
     */
    public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback logStringCallback);

    /**
     * 注册自定义log回调类，以便管线回传日志
     * @param logger IClientLogger logger回调类
     */
    public ClientLogger registerClientLogger(IClientLogger logger);

    public void setLocalLogInterface(LogListener logListener);

    /**
     * 注册相机输入
     * @return ICameraInputPipline
     *
     * @param config
     * @param showFilter
     */
    public ICameraInputPipline registerCameraInput(MRConfig config,
                                                   BasicFilter showFilter);

    /**
     * 注册相机输入（使用场景与通话切换）
     * @return ICameraInputPipline
     * @param config
     * @param showFilter
     * @param context
     *
     */
    public ICameraInputPipline registerCameraInput(MRConfig config,
                                                   BasicFilter showFilter, Activity context);


    /**
     * In this third overload an int cameraType takes the place of the Activity argument.
     */
    public ICameraInputPipline registerCameraInput(MRConfig config,
                                                   BasicFilter showFilter, int cameraType);


    /**
     * 注册音频输入
     * @return IAudioInputPipeline
     */
    public IAudioInputPipeline registerAudioInput();

    /**
     * 注册音频控制
     * @return ISurroundMusicExt
     */
    public ISurroundMusicExt registerAudioControl();

    /**
     * 注册音频控制
     * @param context
     *
     */
    public void registerAudioInputSabine(Context context);
    /**
     * 获取音频输入
     * @return IAudioCodecInput
     */
    public IAudioCodecInput getAudioAudioInput();

    /**
     * 本地媒体的输入
     * @param fileFd 文件描述符
     */
    public IIjkInputPipline registerMediaInput(final AssetFileDescriptor fileFd, IjkInputPipelineCallback ijkInputPipelineCallback);
    /**
     * 注册IjkInput
     */
    public IIjkInputPipline registerIjkInput(int type);
    /**
     * 注册IjkInput
     */
    public IIjkInputPipline registerIjkInput(int type,MediaCfgParams params);

    /**
     * 注册IjkInput
     * @param type
     * @param isPrivateCdn 使用私有cdn
     */
    public IIjkInputPipline registerIjkInput(int type,boolean isPrivateCdn);

    /**
     * 注册图片的输入
     * @return IImageInputPipline
     */
    public IImageInputPipline registerImageInput(Context context);

    /**
     * 注册输出
     * @return IMomoPusherPipeline
     */
    public IMomoPusherPipeline registerMomoPusher(MediaCfgParams params);

    /**
     * 注册输出
     * @return ILinkMicPusherPipeline
     */

    public ILinkMicPusherPipeline registerLinkMicPusher(LinkType linkType, MediaCfgParams params);


    /**
     * 注册输出
     * @param linkType
     * @param ipAddress
     */
    public ILinkMicPusherPipeline registerLinkMicPusher(LinkType linkType, String ipAddress, MediaCfgParams params);

    /**
     * 生成空的启动器
     * @return IEmptyInputPipline
     */
    public IEmptyInputPipline registerEmptyInput();


    /**
     * Takes no arguments, unlike registerImageInput, which needs a Context.
     */
    public IScreenInputPipline registerScreenInput();
    /**
     * 去除管道颜色滤镜
     * @param render
     * @param name
     */
    public void addFilterToDestroy(GLRenderer render,String name);

    /**
     * 外部生成audioCodecInput用于做pipeline的音频输入
     * @param codecInput 输入
     */
    public void attatchAudioInput(IAudioCodecInput codecInput);


    /**
     * 管线初始化完成，注册启动管线
     */
    public void startRegister();


    /**
     * 停止注册的管线
     */
    public void stopRegister();

    /**
     * 取消一个input的注册
     * @param input
     */
    public void unregisterInput(IInputPipline input);

    /**
     * 取消一个pusher的注册
     * @param pusher
     */
    public void unregisterPusher(IPusherPipeline pusher);
    /**
     * Takes the same parameter as unregisterPusher, so either accepts any IPusherPipeline,
     * including the pushers handed back through OnErrorListener, OnInfoListener and
     * OnRecordStateListener.
     */
    public void unregisterPusherEx(IPusherPipeline pusher);

    /**
     * 开启滤镜
     */
    public void startMergeFilter();

    /**
     * 设置单个input 的位置
     * @param input
     * @param inputId
     * @param upOffset Y偏移
     * @param leftOffset X偏移
     * @param width 宽
     * @param height 高
     */
    public void setMergePosition(IInputPipline input,
                                 String inputId,
                                 float upOffset,
                                 float leftOffset,
                                 float width,
                                 float height,
                                 float scaleWidth,
                                 int layer);


    /**
     * Extends the eight-argument form with integer canvasWidth and canvasHeight, while the
     * offsets, sizes and scaleWidth stay floats and layer stays an int.
     */
    public void setMergePosition(IInputPipline input,
                                 String inputId,
                                 float upOffset,
                                 float leftOffset,
                                 float width,
                                 float height,
                                 float scaleWidth,
                                 int layer,
                                 int canvasWidth,
                                 int canvasHeight);


    /**
     * 合并input
     * @param i
     * @param inputId
     */
    public void mergeInput(IInputPipline i, String inputId);
    /**
     * This overload of mergeInput also passes integer width, height, canvasWidth and canvasHeight,
     * where the two-argument form passes only the input and its id.
     */
    public void mergeInput(IInputPipline i, String inputId,int width,int height,int canvasWidth,int canvasHeight);

    public void setLandMode(boolean isLandScape);
    /**
     * 移除合并的输入
     * @param ipt
     */
    public void removeMerge(IInputPipline ipt);

    /**
     * 设置混流时画布的宽和高
     * @param width 宽
     * @param height 高
     */
    public void setMergeFilterRenderSize(int width, int height, final int left, final int top,boolean needResetpoint);

    /**
     * Same as the five-argument form without the needResetpoint flag.
     */
    public void setMergeFilterRenderSize(int width, int height, final int left, final int top);
    public void setCameraCutSize(int width,int height);

    public void setVisualSize(int x,int y);

    /**
     * Takes no arguments, in contrast to setMergeFilterRenderSize, which receives explicit width,
     * height, left and top.
     */
    public void resetMergeSize();

    /**
     * 设置人脸检测接口
     * @param cra
     */
    public void setFaceDetectInterFace(FaceDetectInterface cra);

    /**
     * The listener type is nested in MomoProcessingPipeline rather than declared here like the
     * other listeners.
     */
    public void setEglCreateListener(MomoProcessingPipeline.EglCreateListener linstener);

    /**
     * Each callback carries the affected IPusherPipeline, so one OnErrorListener can serve several
     * pushers and tell them apart.
     */
    public void setOnErrorListener(OnErrorListener onErrorListener);

    public void setOnInfoListener(OnInfoListener onInfoListener);

    /**
     * The callback type is nested in IAudioCodecInput, the same interface accepted by
     * attatchAudioInput and returned by getAudioAudioInput.
     */
    public void setAudioRecordListener(IAudioCodecInput.AudioFrameAvailabelCallback audioRecordListener);

    public void setRecordStateListener(OnRecordStateListener onRecordStateListener);

    /**
     * Pairs an uploader with int what and extra values, the same pair shape that OnErrorListener
     * and OnInfoListener deliver.
     */
    public void setSimpleMediaLogsUpload(int what, int extra, SimpleMediaLogsUpload simpleMediaLogsUpload);
    /**
     * The callback type is nested in MomoPipelineModuleRegisterImpl, so this interface depends on
     * that implementation class at compile time.
     */
    public void setOnPushSizeChanged(MomoPipelineModuleRegisterImpl.OnPushSizeChanged onPushSizeChanged);

    /**
     * This getter pairs with setParameters, while each change method below takes its own
     * parameters argument.
     */
    public LinkMicParameters getParameters();

    public void setParameters(LinkMicParameters parameters);

    /**
     * The link-mic size changes (changePushSize, changeRenderSizePushSize, changeRenderSizeEx,
     * changeCameraPushSize) take LinkMicParameters, while the Momo push size changes take
     * MRRecordParameters.
     */
    public void changePushSize(LinkMicParameters parameters);

    public void changeRenderSizePushSize(LinkMicParameters parameters);

    public void changeRenderSizeEx(LinkMicParameters parameters);

    public void changeMomoPushSize(MRRecordParameters parameters);

    public void changeMomoPushSizeEx(MRRecordParameters parameters);

    public void changeCameraPushSize(LinkMicParameters parameters,
                                     int color, int peopleCont);
    /**
     * Identifies the background window input by a String name instead of by an IInputPipline
     * handle.
     */
    public void changeBgWindowInput(String name);
    public void startConfRegister();
    public void setNeedDropNum(int dropNum);
    /**
     * Passed to both registerLinkMicPusher overloads; the trailing comma after the last constant
     * is legal Java and adds no value.
     */
    public enum LinkType{
        AGORALINK,
        WEILALINK,
        TXLINK,
        MOMORTCLINK,

    }



    /**
     * Lets the caller build the IIjkInputPipline for registerMediaInput: initInput receives
     * recording parameters, the MomoPipeline and an AssetFileDescriptor, and returns the input
     * handle.
     */
    interface IjkInputPipelineCallback{
        IIjkInputPipline initInput(MRRecordParameters parameters,MomoPipeline pipeline,AssetFileDescriptor fileDescriptor);
    }

    /**
     * Errors arrive in two methods, one for connection errors and one general, each with what and
     * extra codes and the pusher concerned.
     */
    interface OnErrorListener {
        void onConnectError(final int what, final int extra,final IPusherPipeline pipeline);
        void onError(final int what, final int extra,final IPusherPipeline pipeline);
    }
    /**
     * Each call names the IPusherPipeline whose recording changed state.
     */
    interface OnRecordStateListener {
        void onRecordPrepared(final IPusherPipeline pipeline);
        void onRecordStop(final IPusherPipeline pipeline);
    }
    /**
     * Non-error events use the same what/extra/pusher shape as OnErrorListener.
     */
    interface OnInfoListener {
        void onInfo(final int what, final int extra,final IPusherPipeline pipeline);
    }
}
