/*
 * A placeholder input pipeline: it wraps a fresh EmptyInput as the source, reports no error, and
 * ignores frame-rate and rendering lifecycle calls. The constructor neither registers nor prepares
 * the input with the pipeline.
 */
package com.dorviria.pub.implement.input;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.EmptyInput;
import com.dorviria.pub.momoInterface.input.IEmptyInputPipline;

public class EmptyInputPipline extends BaseInputPipline implements IEmptyInputPipline
{
    public EmptyInput mInput;

    @Override
    public void changeFps()
    {

    }

    @Override
    public void changeFps(int renderRate)
    {

    }

    /**
     * Fixed at 0, since creating an EmptyInput has no failure path here.
     */
    @Override
    public int checkError()
    {
        return 0;
    }

    @Override
    public ISourceInput getSourceInput()
    {
        return mInput;
    }

    @Override
    public void startRenderer(Object vargs)
    {
    }

    /**
     * Drops the input so getSourceInput returns null, then defers to the base class.
     */
    @Override
    public void stopRenderer()
    {
        mInput = null;
        super.stopRenderer();
    }

    @Override
    public void pauseRendering()
    {
    }

    @Override
    public void resumeRendering(Object vargs)
    {

    }

    public EmptyInputPipline(@NonNull MRRecordParameters parameters, @NonNull MomoPipeline momoPipeline)
    {
        mInput = new EmptyInput();
        mSourceInput = mInput;
    }
}
