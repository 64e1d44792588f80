/*
 * Names 17 fixed positions in the inherited parameter array, from timestamp through push type, and
 * sizes the array to match. push(LOG_KEY_X, value) fills one field, and toString emits the fields
 * in index order, optionally cut short by setPushSize.
 */
package com.dorviria.pipline.logger.model;

public class PushLiveAidStartModel extends MomoLogModel{

    public  static int LOG_KEY_TIMESTAMP = 0;
    /**
     * Each key is the previous one plus one, so inserting a key shifts every later index and the
     * array length with it.
     */
    public  static int LOG_KEY_CDNIP = LOG_KEY_TIMESTAMP + 1;
    public  static int LOG_KEY_CONNDURATION = LOG_KEY_CDNIP + 1;
    public  static int LOG_KEY_AFIRSTENCODEDURATION = LOG_KEY_CONNDURATION + 1;
    public  static int LOG_KEY_VFIRSTENCODEDURATION = LOG_KEY_AFIRSTENCODEDURATION + 1;
    public  static int LOG_KEY_FIRSTSENDDURATION = LOG_KEY_VFIRSTENCODEDURATION + 1;
    public  static int LOG_KEY_NETTYPE = LOG_KEY_FIRSTSENDDURATION + 1;
    public  static int LOG_KEY_CODECTYPE = LOG_KEY_NETTYPE + 1;

    public  static int LOG_KEY_URL = LOG_KEY_CODECTYPE + 1;
    public  static int LOG_KEY_VIDEOCALL = LOG_KEY_URL + 1;
    public  static int LOG_KEY_VIDEOCALLSERVERIP = LOG_KEY_VIDEOCALL + 1;
    public  static int LOG_KEY_WIDTH = LOG_KEY_VIDEOCALLSERVERIP + 1;
    public  static int LOG_KEY_HEIGHT = LOG_KEY_WIDTH + 1;
    public  static int LOG_KEY_CODEC = LOG_KEY_HEIGHT + 1;
    public  static int LOG_KEY_LIVEAIDUA = LOG_KEY_CODEC + 1;
    public  static int LOG_KEY_LIVEAIDUUID = LOG_KEY_LIVEAIDUA + 1;
    public  static int LOG_KEY_LIVEAIDPUSHTYPE = LOG_KEY_LIVEAIDUUID + 1;

    public  static int AID_PUSHTYPE_CAMERA = 0;
    public  static int AID_PUSHTYPE_SCREEN = 1;
    public  static int AID_PUSHTYPE_IMAGE = 2;

    public PushLiveAidStartModel() {
        // LOG_KEY_LIVEAIDPUSHTYPE is 16, so the array holds 17 slots, indices 0 to 16.
        parmeter = new String[LOG_KEY_LIVEAIDPUSHTYPE + 1 ];
        for (String str : parmeter) {
            str = "0";
        }
    }

    /**
     * A nonzero size limits toString to the first size slots; for example, 9 emits timestamp
     * through URL. A size of 0 falls back to the full array length.
     */
    public void setPushSize(int size) {
        pushSize = size;
    }
}
