/*
 * Conference-stop log record with six string slots preset to single spaces; LOG_KEY constants 0 to
 * 5 match those slots, and setPushSize sets the inherited pushSize field.
 */
package com.dorviria.piplineext.logger.model;

import com.dorviria.pipline.logger.model.MomoLogModel;

public class ConferenceStopModel extends MomoLogModel
{
    public static int LOG_KEY_ROLE = 1;
    public static int LOG_KEY_TIMESTAMP = 0;
    public static int LOG_KEY_RECEIVESIZE = 2;
    public static int LOG_KEY_SENDSIZE = 3;
    public static int LOG_KEY_ERRCODE = 4;
    public static int LOG_KEY_USERID = 5;

    public ConferenceStopModel() {
        parmeter = new String[]{" ", " ", " ", " ", " ", " "};
    }

    public void setPushSize(int size) {
        pushSize = size;
    }
}
