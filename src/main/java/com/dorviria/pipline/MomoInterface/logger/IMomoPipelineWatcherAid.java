/*
 * Adds nothing to IMomoPipelineWatcher and is a second name for the same contract.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface IMomoPipelineWatcherAid extends IMomoPipelineWatcher {
}
