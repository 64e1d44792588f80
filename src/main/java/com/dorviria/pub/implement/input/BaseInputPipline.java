/*
 * Holds the pipeline, parameters and source input that subclasses must assign, and forwards the
 * size-change and render start, pause and resume calls to that pipeline. Each forward is skipped
 * while mPipeline is null. stopRenderer detaches the source from the pipeline and then drops the
 * reference, so getSourceInput returns null afterwards until a subclass sets it again.
 */
package com.dorviria.pub.implement.input;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pub.momoInterface.input.IInputPipline;

/**
 * What the input pipelines share: the pipeline their source renders into, the parameters and the
 * source input. Rendering calls go to the pipeline for that source; stopping takes the source out
 * of the pipeline.
 */
public abstract class BaseInputPipline implements IInputPipline {

    protected MomoPipeline mPipeline;
    protected MRRecordParameters mParameters;
    protected ISourceInput mSourceInput;

    @Override
    public ISourceInput getSourceInput() {
        return mSourceInput;
    }

    @Override
    public void setIsChangeFixSize(boolean isChangeFixSize) {
        if (mPipeline != null) {
            mPipeline.setIsChangeFixSize(isChangeFixSize);
        }
    }

    @Override
    public void startRenderer(Object sfr) {
        if (mPipeline != null) {
            mPipeline.startRender(sfr);
        }
    }

    @Override
    public void pauseRendering() {
        if (mPipeline != null) {
            mPipeline.pauseRendering();
        }
    }

    @Override
    public void resumeRendering(Object sfr) {
        if (mPipeline != null) {
            mPipeline.resumeRendering(sfr);
        }
    }

    @Override
    public void resumeRenderingEx(Object sfr) {
        if (mPipeline != null) {
            mPipeline.resumeRenderingEx(sfr);
        }
    }

    @Override
    public void stopRenderer() {
        if (mPipeline != null && mSourceInput != null) {
            mPipeline.removeSourceRenderer(mSourceInput);
        }
        // The source is cleared even when the pipeline is null, so a second stopRenderer call
        // finds no source and makes no remove call.
        mSourceInput = null;
    }
}
