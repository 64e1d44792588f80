/*
 * Static factories, layered on MomoPipelineFactory, that build this extension's push codecs
 * (AgoraPushFilter, MoMoRtcPushFilter, TxPushFilter), AidInput sources, module registers and the
 * MomoPipelineExtImpl pipeline. Each factory is a direct constructor call. The longer overloads
 * only add a data path, a mute flag or a MediaCfgParams, and pass it straight on. The register
 * factories first install their config into the MediaCfg singleton, then build the register.
 */
package com.dorviria.piplineext;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talvetra.medialog.MediaCfg;
import com.talvetra.medialog.MediaCfgParams;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.codec.AgoraPushFilter;
import com.dorviria.piplineext.emptyclass.MoMoRtcPushFilter;
import com.dorviria.piplineext.emptyclass.TxPushFilter;
import com.dorviria.piplineext.input.AidInput;
import com.dorviria.piplinemomoext.MomoPipelineFactory;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.implement.MomoPipelineModuleRegisterImpl;

public class MomoPipelineExtFactory extends MomoPipelineFactory {
    /**
     * Builds an AgoraPushFilter from the context, surface render, event sink and record
     * parameters. It is returned typed as MomoCodec, like the other push factories, so callers can
     * hold any of them behind one reference.
     */
    public static MomoCodec createAgoraPushFilter(Context context,
                                                  MomoPipeline momoPipeline,
                                                  MomoSurfaceRender momoSurfaceRender,
                                                  MomoEventHandler.IMomoPostEvent postEvent,
                                                  MRRecordParameters mRRecordParameters) {
        return new AgoraPushFilter(context, momoSurfaceRender, postEvent, mRRecordParameters);
    }

    /**
     * RequiresApi marks this for API level 14 (ICE_CREAM_SANDWICH) and up. source and dataPath are
     * passed to AidInput as given.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static AidInput createAidInput(@NonNull Context context, String dataPath, MomoEventHandler.IMomoPostEvent postEvent, int source) {
        return new AidInput(context, dataPath, postEvent, source);
    }

    /**
     * Takes the same arguments as createAgoraPushFilter but yields a MoMoRtcPushFilter.
     */
    public static MomoCodec createMoMoRtcPushFilter(Context context,
                                                    MomoPipeline momoPipeline,
                                                    MomoSurfaceRender momoSurfaceRender,
                                                    MomoEventHandler.IMomoPostEvent postEvent,
                                                    MRRecordParameters mRRecordParameters) {
        return new MoMoRtcPushFilter(context, momoSurfaceRender, postEvent, mRRecordParameters);
    }

    /**
     * config goes into the process-wide MediaCfg instance first, so it is already set when
     * MomoPipelineModuleRegisterImpl is built from the Activity.
     */
    public static MomoPipelineModuleRegister createMomoModuleRegister(Activity activity, MediaCfgParams config) {
        MediaCfg.getInstance().initConfig(config);
        return new MomoPipelineModuleRegisterImpl(activity);
    }

    /**
     * Takes the same arguments again and produces a TxPushFilter.
     */
    public static MomoCodec createTxPushFilter(Context context,
                                               MomoPipeline momoPipeline,
                                               MomoSurfaceRender momoSurfaceRender,
                                               MomoEventHandler.IMomoPostEvent postEvent,
                                               MRRecordParameters mRRecordParameters) {
        return new TxPushFilter(context, momoSurfaceRender, postEvent, mRRecordParameters);
    }

    /**
     * This overload also forwards dataPath to the AgoraPushFilter constructor. The other arguments
     * are handled as in the shorter form.
     */
    public static MomoCodec createAgoraPushFilter(Context context,
                                                  MomoPipeline momoPipeline,
                                                  MomoSurfaceRender momoSurfaceRender,
                                                  MomoEventHandler.IMomoPostEvent postEvent,
                                                  MRRecordParameters mRRecordParameters,
                                                  String dataPath) {
        return new AgoraPushFilter(context, momoSurfaceRender, postEvent, mRRecordParameters, dataPath);
    }



    /**
     * This overload also forwards dataPath, here to MoMoRtcPushFilter.
     */
    public static MomoCodec createMoMoRtcPushFilter(Context context,
                                                    MomoPipeline momoPipeline,
                                                    MomoSurfaceRender momoSurfaceRender,
                                                    MomoEventHandler.IMomoPostEvent postEvent,
                                                    MRRecordParameters mRRecordParameters,
                                                    String dataPath) {
        return new MoMoRtcPushFilter(context, momoSurfaceRender, postEvent, mRRecordParameters, dataPath);
    }

    /**
     * This overload also forwards dataPath, here to TxPushFilter.
     */
    public static MomoCodec createTxPushFilter(Context context,
                                               MomoPipeline momoPipeline,
                                               MomoSurfaceRender momoSurfaceRender,
                                               MomoEventHandler.IMomoPostEvent postEvent,
                                               MRRecordParameters mRRecordParameters,
                                               String dataPath) {
        return new TxPushFilter(context, momoSurfaceRender, postEvent, mRRecordParameters, dataPath);
    }

    /**
     * Adds an isMute flag, which is passed to AidInput unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static AidInput createAidInput(@NonNull Context context,
                                          String dataPath,
                                          MomoEventHandler.IMomoPostEvent postEvent,
                                          int source,
                                          boolean isMute) {
        return new AidInput(context, dataPath, postEvent, source, isMute);
    }


    /**
     * This is the widest AidInput overload. It hands config to the AidInput constructor itself,
     * whereas the register factories write config into MediaCfg.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static AidInput createAidInput(@NonNull Context context,
                                          String dataPath,
                                          MomoEventHandler.IMomoPostEvent postEvent,
                                          int source,
                                          boolean isMute,
                                          MediaCfgParams config) {
        return new AidInput(context, dataPath, postEvent, source, isMute, config);
    }

    /**
     * Context variant of the register factory. It keeps the same order as the Activity overload:
     * MediaCfg first, then the register.
     */
    public static MomoPipelineModuleRegister createMomoModuleRegister(Context context, MediaCfgParams config) {
        MediaCfg.getInstance().initConfig(config);
        return new MomoPipelineModuleRegisterImpl(context);
    }

    /**
     * 创建 MomoPipelineExt 实例
     *
     * @param params 参数
     * @return MomoPipelineExt
     */
    public static MomoPipelineExt createMomoPipeline(@NonNull MRRecordParameters params) {
        // Builds a new MomoPipelineExtImpl on every call, and params also seed its audio
        // indicator's user ID.
        return new MomoPipelineExtImpl(params);
    }
}
