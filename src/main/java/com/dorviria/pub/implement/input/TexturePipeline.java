/*
 * Wraps a caller-supplied TextureInput as an input pipeline on a given MomoPipeline, tagged with a
 * uid. The constructor applies the passed render rate once, registers and prepares the input, then
 * starts it. stopRenderer finishes the pipeline's renderer for the input when both exist, runs the
 * base stop, then stops the input. Fps changes after construction are ignored.
 */
package com.dorviria.pub.implement.input;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.input.TextureInput;
import com.dorviria.pub.momoInterface.input.ITexturePipeline;

public class TexturePipeline extends BaseInputPipline implements ITexturePipeline {
    public TextureInput mInput;
    public long mUid;
    /**
     * Kept alongside the copy handed to the input, and stored even when mInput is null.
     */
    public TextureInput.OnFrameAvailableOverTimeListener mOverTimeListener;

    public TexturePipeline(@NonNull MomoPipeline pipeline,
                           MRRecordParameters parameters,
                           TextureInput input,
                           long uid) {
        this.mPipeline = pipeline;
        this.mInput = input;
        this.mUid = uid;

        mInput.setFps(parameters.mRenderRate);

        this.mPipeline.addSourceRenderer(mInput);
        this.mPipeline.prepare(mInput);

        mInput.start();
    }

    @Override
    public void setOnFrameAvailableOverTimeListener(TextureInput.OnFrameAvailableOverTimeListener listener) {
        this.mOverTimeListener = listener;
        if (mInput != null) {
            mInput.setOnFrameAvailableOverTimeListener(listener);
        }
    }

    @Override
    public void setOverTime(long time) {
        if (mInput != null) {
            mInput.setOverTime(time);
        }
    }

    @Override
    public void stopRenderer() {
        MomoSurfaceRender render = null;
        if (mPipeline != null && getSourceInput() != null) {
            render = mPipeline.getRenderByInput(getSourceInput());
        }

        // If the pipeline or input is missing, no renderer is finished, but the base stop and the
        // input stop still follow.
        if (render != null) {
            render.finishRender();
        }

        super.stopRenderer();
        // stop input
        if (mInput != null) {
            // mInput is not cleared, so repeated calls repeat the whole sequence.
            mInput.stop();
        }
    }

    /**
     * Empty, so fps stays at the rate applied in the constructor.
     */
    @Override
    public void changeFps() {

    }

    @Override
    public void changeFps(int fps) {

    }

    @Override
    public int checkError() {
        return 0;
    }

    @Override
    public ISourceInput getSourceInput() {
        return mInput;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public void setUid(long uid) {
        this.mUid = uid;
    }
}
