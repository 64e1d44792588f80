/*
 * Callback for engine push events: an int code, as in the PUBLISH_ constants, plus a Bundle.
 */
package com.talvetra.momomediaext;

import android.os.Bundle;

public interface MomoMediaEngineListener {
    void onPushEvent(int event, Bundle param);
}
