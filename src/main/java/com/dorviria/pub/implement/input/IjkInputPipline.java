/*
 * Adapts a media-player source to the input-pipeline interface: the constructor builds an AidInput
 * through MomoPipelineExtFactory from parameters.mPlayUrlExt, applies the render rate, registers
 * it with the pipeline as a source renderer and prepares it. Playback, seek, audio and volume
 * calls forward to that input after a null check, with position and duration reading 0 once it is
 * gone. stopRenderer finishes the input's render, stops playback and drops both the input and the
 * stored player callback.
 */
package com.dorviria.pub.implement.input;

import android.content.Context;

import com.talvetra.medialog.MediaCfgParams;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.MomoPipelineExtFactory;
import com.dorviria.piplineext.input.AidInput;
import com.dorviria.piplinemomoext.input.IjkPlayerInput;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.momoInterface.input.IIjkInputPipline;

import tv.danmaku.ijk.media.player.OnPlayerStateCallback;

public class IjkInputPipline extends BaseInputPipline implements IIjkInputPipline
{
    public AidInput mInput;
    public OnPlayerStateCallback mCallback;

    @Override
    public void changeFps()
    {
        if(mInput != null)
        {
            mInput.setFps(mParameters.mRenderRate);
        }
    }

    /**
     * Writes the rate into the shared mParameters before applying it, so a later changeFps() keeps
     * it; nothing is stored when there is no input.
     */
    @Override
    public void changeFps(int renderRate)
    {
        if(mInput != null)
        {
            mParameters.mRenderRate = renderRate;
            mInput.setFps(mParameters.mRenderRate);
        }
    }

    @Override
    public int checkError()
    {
        return 0;
    }

    /**
     * Returns 0 when no input exists, which cannot be told apart from a real position of 0.
     */
    @Override
    public long getCurrentPosition()
    {
        long res = 0L;
        if(mInput != null)
        {
            res = mInput.getCurrentPosition();
        }
        return res;
    }

    @Override
    public long getDuration()
    {
        // Also 0 with no input.
        long res = 0L;
        if(mInput != null)
        {
            res = mInput.getDuration();
        }
        return res;
    }

    @Override
    public ISourceInput getSourceInput()
    {
        return mInput;
    }

    @Override
    public void openAudioTracks(boolean isOpen)
    {
        if(mInput != null)
        {
            mInput.openAudioTracks(isOpen);
        }
    }

    @Override
    public void pause()
    {
        if(mInput != null)
        {
            mInput.pause();
        }
    }

    @Override
    public void resume()
    {
        if(mInput != null)
        {
            mInput.resume();
        }
    }

    @Override
    public void seek(long ms)
    {
        if(mInput != null)
        {
            mInput.seek(ms);
        }
    }

    @Override
    public void setAudioOwner(ISurroundMusicExt iSurroundMusicExt)
    {
        if(mInput != null)
        {
            mInput.setAudioOwner(iSurroundMusicExt);
        }
    }

    @Override
    public void setAudioParameters(int sampleRate, int channelCount, int bitPerChannel)
    {
        if(mInput != null)
        {
            mInput.setAudioParameters(sampleRate,channelCount,bitPerChannel);
        }
    }

    @Override
    public void setAudioTrackIndex(int index)
    {
        if(mInput != null) {
            mInput.setAudioTrackIndex(index);
        }
    }

    /**
     * The callback is kept even without an input, and stopRenderer clears it.
     */
    @Override
    public void setPlayerStateCallback(OnPlayerStateCallback callback)
    {
        mCallback = callback;
        if(mInput != null)
        {
            mInput.setPlayerStateCallback(callback);
        }
    }

    @Override
    public void setVolume(float volume)
    {
        if(mInput != null)
        {
            mInput.setVolume(volume);
        }
    }

    /**
     * The render is finished before the player is stopped; the callback and input are cleared only
     * when an input existed, but the base stop always runs.
     */
    @Override
    public void stopRenderer()
    {
        if(mInput != null){
            mPipeline.getRenderByInput(mInput).finishRender();
            mInput.stop();
            mCallback = null;
            mInput = null;
        }
        super.stopRenderer();
    }

    /**
     * Delegates with isLoop set to true.
     */
    public IjkInputPipline(MRRecordParameters parameters, MomoPipeline momoPipeline, Context context, int type)
    {
        this(parameters,momoPipeline,context,type,true);
    }

    /**
     * Delegates with null cfgParams, which its documentation allows.
     */
    public IjkInputPipline(MRRecordParameters parameters, MomoPipeline momoPipeline, Context context, int type, boolean isLoop)
    {
        this(parameters,momoPipeline,context, type, isLoop, null);
    }

    /**
     * @param cfgParams ijk播放器的配置参数,可以为空
     */
    public  IjkInputPipline(MRRecordParameters parameters, MomoPipeline momoPipeline, Context context, int type, boolean isLoop, MediaCfgParams cfgParams)
    {
        mParameters = parameters;
        mPipeline = momoPipeline;
        // The input is built from the play URL in parameters and the pipeline's post event.
        AidInput inputFilter =  MomoPipelineExtFactory.createAidInput(context, parameters.mPlayUrlExt, mPipeline.getPostEvent(), type, false, cfgParams);
        mInput = inputFilter;
        mSourceInput = mInput;
        // The frame rate is set before the input is registered and prepared.
        mInput.setFps(mParameters.mRenderRate);
        mPipeline.addSourceRenderer(mInput);
        mPipeline.prepare(mInput);
        if(mCallback != null)
        {
            mInput.setPlayerStateCallback(mCallback);
        }
    }
}
