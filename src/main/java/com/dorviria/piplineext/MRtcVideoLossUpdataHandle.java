package com.dorviria.piplineext;

/**
 * Receives remote and local video loss updates separately.
 */
public interface MRtcVideoLossUpdataHandle {
    /**
     *  远端视频丢包率回调
     * @param  loss 远端丢包率，详见 MRtcVideoLoss
     */

    void onRemoteRtcLoss(final MRtcVideoLoss loss);


    /**
     *  本地视频丢包率回调
     * @param  loss 本地丢包率，详见 MRtcVideoLoss
     */
    void onLocalRtcLoss(final MRtcVideoLoss loss);
}
