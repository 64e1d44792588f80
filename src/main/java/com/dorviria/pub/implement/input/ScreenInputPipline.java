/*
 * Drives a screen-capture source through a shared MomoPipeline. The constructor creates the input
 * from the factory, sets its fps from mParameters.mRenderRate, registers it as a source renderer
 * and prepares it. startScreenRecord then begins capture with a MediaProjection. stopRenderer
 * finishes this input's renderer, stops capture, drops the input and calls the base stop.
 * mParameters.mRenderRate is shared state that changeFps() reapplies and changeFps(int)
 * overwrites.
 */
package com.dorviria.pub.implement.input;

import android.media.projection.MediaProjection;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.IScreenInput;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplinemomoext.MomoPipelineFactory;
import com.dorviria.pub.momoInterface.input.IScreenInputPipline;

public class ScreenInputPipline extends BaseInputPipline implements IScreenInputPipline {
    /**
     * True only between a completed startScreenRecord and the next stopRenderer, which clears it
     * even when the input is already gone.
     */
    public boolean mScreenEnabled = false;

    private IScreenInput mScreenInput;

    public ScreenInputPipline(MRRecordParameters parameters, MomoPipeline pipeline) {
        this.mParameters = parameters;
        this.mPipeline = pipeline;

        mScreenInput = MomoPipelineFactory.createScreenInput();
        // The inherited mSourceInput refers to the same object as mScreenInput.
        mSourceInput = mScreenInput;

        // set fps for screen recording
        mScreenInput.setFps(mParameters.mRenderRate);

        mPipeline.addSourceRenderer(mScreenInput);
        mPipeline.prepare(mScreenInput);
    }

    @Override
    public void changeFps() {
        if(mScreenInput != null)
            mScreenInput.setFps(mParameters.mRenderRate);
    }

    @Override
    public synchronized void startScreenRecord(@NonNull MediaProjection mediaProjection) {
        // Requires a live input: after stopRenderer sets mScreenInput to null, this call throws
        // NullPointerException.
        mScreenInput.startScreenRecord(mParameters, mediaProjection);
        mScreenEnabled = true;
    }

    @Override
    public synchronized void stopRenderer() {
        mScreenEnabled = false;
        // A second stop returns here, so the renderer is finished and the base stop runs only
        // once.
        if (mScreenInput == null)
            return;

        mPipeline.getRenderByInput(mScreenInput).finishRender();
        mScreenInput.stopScreenRecord();
        mScreenInput = null;

        super.stopRenderer();
    }

    @Override
    public synchronized void updateScreenOrientation(int degress, @NonNull MediaProjection mediaProjection) {
        mScreenInput.updateScreenOrientation(degress, mediaProjection);
    }

    @Override
    public void changeFps(int fps) {
        if (mScreenInput != null) {
            // Skipped when the input is gone, so mRenderRate then keeps its old value.
            mParameters.mRenderRate = fps;
            mScreenInput.setFps(fps);
        }
    }

    @Override
    public int checkError() {
        return 0;
    }

    @Override
    public ISourceInput getSourceInput() {
        return mScreenInput;
    }
}
