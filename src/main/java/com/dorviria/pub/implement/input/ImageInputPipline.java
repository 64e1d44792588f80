/*
 * Wraps a still-image source for the pipeline: the constructor creates an IImageInput through
 * MomoPipelineFactory, sets its rate from mParameters, registers and prepares it with the
 * pipeline, and starts it at once. The image itself is supplied later through the setImage
 * overloads, and stopRenderer stops the input, finishes its render and drops it.
 */
package com.dorviria.pub.implement.input;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.input.IImageInput;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplinemomoext.MomoPipelineFactory;
import com.dorviria.pub.momoInterface.input.IImageInputPipline;

public class ImageInputPipline extends BaseInputPipline implements IImageInputPipline
{
    public IImageInput imageInput;

    /**
     * Forces 1 frame per second and, unlike changeFps(int), ignores mParameters.mRenderRate.
     */
    @Override
    public void changeFps()
    {
        if(imageInput != null)
        {
            imageInput.setFps(1);
        }
    }

    @Override
    public void changeFps(int renderRate)
    {
        if(imageInput != null)
        {
            mParameters.mRenderRate = renderRate;
            imageInput.setFps(mParameters.mRenderRate);
        }
    }

    @Override
    public int checkError()
    {
        return 0;
    }

    /**
     * Must be called before stopRenderer, which clears imageInput; unlike the fps methods, this,
     * getImageWidth and the setImage overloads do no null check.
     */
    @Override
    public int getImageHeight()
    {
        return imageInput.getImageHeight();
    }

    @Override
    public int getImageWidth()
    {
        return imageInput.getImageWidth();
    }

    @Override
    public ISourceInput getSourceInput()
    {
        return imageInput;
    }

    @Override
    public void setImage(Bitmap bitmap)
    {
        imageInput.setImage(bitmap);
    }

    @Override
    public void setImage(int res)
    {
        imageInput.setImage(res);
    }

    @Override
    public void setImage(String url)
    {
        imageInput.setImage(url);
    }

    /**
     * Here the input is stopped before its render is finished, the reverse of IjkInputPipline's
     * order.
     */
    @Override
    public void stopRenderer()
    {
        if(imageInput != null)
        {
            imageInput.stop();
            mPipeline.getRenderByInput(imageInput).finishRender();
            imageInput = null;
        }
        super.stopRenderer();
    }

    public ImageInputPipline(@NonNull MomoPipeline pipeline,  MRRecordParameters parameters, Context context)
    {
        mPipeline = pipeline;
        mParameters = parameters;
        IImageInput iInput = MomoPipelineFactory.createImageInput(context);
        imageInput = iInput;
        mSourceInput = imageInput;
        imageInput.setFps(mParameters.mRenderRate);
        mPipeline.addSourceRenderer(imageInput);
        mPipeline.prepare(imageInput);
        imageInput.start();
    }
}
