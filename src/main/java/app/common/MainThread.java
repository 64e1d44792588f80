/*
 * Holds one Handler bound to the main looper, so any thread can post work to the UI thread.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
