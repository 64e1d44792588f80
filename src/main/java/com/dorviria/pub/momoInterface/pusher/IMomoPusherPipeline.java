/*
 * Pusher contract adding screen-push pause and resume and a single-stream push.
 */
package com.dorviria.pub.momoInterface.pusher;

public interface IMomoPusherPipeline extends IPusherPipeline {
    void pauseScreenPusher();

    void resumeScreenPusher();

    /**
     * 推送单流
     */
    void pushSingle();
}
