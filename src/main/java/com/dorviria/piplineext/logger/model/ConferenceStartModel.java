/*
 * Conference-start log record with three string slots preset to single spaces; the LOG_KEY
 * constants 0 to 2 match those slots.
 */
package com.dorviria.piplineext.logger.model;

import com.dorviria.pipline.logger.model.MomoLogModel;

public class ConferenceStartModel extends MomoLogModel
{
    public static int LOG_KEY_ROLE = 1;
    public static int LOG_KEY_TIMESTAMP = 0;
    public static int LOG_KEY_MIXEDID = 2;

    public ConferenceStartModel() {
        parmeter = new String[]{" ", " ", " "};
    }

    public void setPushSize(int size) {
        pushSize = size;
    }
}
