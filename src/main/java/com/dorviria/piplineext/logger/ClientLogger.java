/*
 * Adapts the IActiveLog callbacks onto a MomoPipelineExt by forwarding each call and its arguments
 * unchanged.
 */
package com.dorviria.piplineext.logger;

import androidx.annotation.NonNull;

import com.dorviria.piplineext.MomoPipelineExt;

public class ClientLogger implements IActiveLog {
    private MomoPipelineExt mPipelineExt;

    public ClientLogger(@NonNull MomoPipelineExt watcher) {
        this.mPipelineExt = watcher;
    }

    @Override
    public void conferenceStart(int filterScene) {
        if (null != mPipelineExt)
            mPipelineExt.conferenceStart(filterScene);
    }

    @Override
    public void conferenceStop(int filterScene, int stopReason) {
        if (null != mPipelineExt)
            mPipelineExt.conferenceStop(filterScene, stopReason);
    }

    @Override
    public void pushFilter(String log) {
        if (null != mPipelineExt)
            mPipelineExt.pushFilter(log);
    }

}
