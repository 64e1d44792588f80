/*
 * Two-slot log record with the timestamp at index 0 and the bitrate at 1, each preset to a single
 * space.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveBitrateChangeModel extends MomoLogModel {

    public  static int LOG_KEY_TIMESTAMP = 0;
    /**
     * Stored at index 1, after LOG_KEY_TIMESTAMP.
     */
    public  static int LOG_KEY_BITRATE = 1;


    public PushLiveBitrateChangeModel() {
        parmeter = new String[]{" ", " "};
    }
}
