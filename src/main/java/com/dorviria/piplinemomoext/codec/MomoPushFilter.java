package com.dorviria.piplinemomoext.codec;

import android.content.Context;

import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;

/**
 * The pipeline's own (RTMP) push codec: the common codec state, with its events posted to the
 * pipeline's event handler.
 */
public class MomoPushFilter extends MediaBaseCodecFilter {

    protected final MomoEventHandler.IMomoPostEvent mPostEvent;

    public MomoPushFilter(Context context, MomoEventHandler.IMomoPostEvent postEvent) {
        super(context);
        mPostEvent = postEvent;
    }
}
