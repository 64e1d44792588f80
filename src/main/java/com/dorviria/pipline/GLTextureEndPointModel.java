/*
 * Pairs a source input with a screen endpoint so callers can reach both through one object, along
 * with the source's output renderer. Each endpoint it receives, from the constructor or from
 * setScreemEndPoint, has setEnableFinish(false) called on it first. release() drops both
 * references.
 */
package com.dorviria.pipline;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.input.ISourceInput;

import project.android.imageprocessing.ext.GLScreenEndpoint;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class  GLTextureEndPointModel {

    private ISourceInput mSourceInput;

    private GLScreenEndpoint mScreemEndPoint;

    public GLTextureEndPointModel(ISourceInput mSourceInput , GLScreenEndpoint mScreemEndPoint){
        this.mSourceInput = mSourceInput;
        this.mScreemEndPoint  = mScreemEndPoint;
        if(mScreemEndPoint != null){
            mScreemEndPoint.setEnableFinish(false);
        }
    }

    public void release(){
        mScreemEndPoint  = null;
        mSourceInput  = null;
    }

    public void setScreemEndPoint(@NonNull GLScreenEndpoint endpoint){
        mScreemEndPoint  = endpoint;
        if(mScreemEndPoint != null){
            mScreemEndPoint.setEnableFinish(false);
        }
    }

    public GLTextureOutputRenderer getOutputRenderer(){
         // Delegates to the source input, so it needs a non-null source; after release() this
         // throws a NullPointerException.
         return mSourceInput.getInput();
    }

    public GLScreenEndpoint getScreemEndPoint() {
        return mScreemEndPoint;
    }

    public ISourceInput getSourceInput() {
        return mSourceInput;
    }
}
