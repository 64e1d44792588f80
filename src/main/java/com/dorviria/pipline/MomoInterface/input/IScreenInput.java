/*
 * Screen capture source driven by a MediaProjection. Recording starts with record parameters and
 * stops on request, and the source can take a new orientation value.
 */
package com.dorviria.pipline.MomoInterface.input;

import android.media.projection.MediaProjection;

import com.dorviria.pipline.config.MRRecordParameters;

public interface IScreenInput extends ISourceInput {
    void startScreenRecord(MRRecordParameters recordParameters, MediaProjection mediaProjection);

    void stopScreenRecord();

    /**
     * Takes the projection again along with the int, so the caller passes it on every orientation
     * update.
     */
    void updateScreenOrientation(int x, MediaProjection mediaProjection);

}
