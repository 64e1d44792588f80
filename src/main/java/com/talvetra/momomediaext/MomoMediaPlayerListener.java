/*
 * Callback for player events: an int code, such as the PLAY_EVT_ values, plus a Bundle.
 */
package com.talvetra.momomediaext;

import android.os.Bundle;

public interface MomoMediaPlayerListener {
    void onPlayEvent(int event, Bundle param);
}
