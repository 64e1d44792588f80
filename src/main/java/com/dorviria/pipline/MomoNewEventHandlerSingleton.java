/*
 * Holds one process-wide MomoEventHandler and lets callers post events to it by packing what,
 * arg1, arg2 and obj into a Message for its looper. While no handler is set, posts are dropped.
 */
package com.dorviria.pipline;

import android.os.Handler;
import android.os.Message;

public class MomoNewEventHandlerSingleton {

    private static final Object mObj = new Object();

    public static void setMomoNewEventHandler(final MomoEventHandler momoNewEventHandler){
        synchronized (mObj) {
            ourInstance = momoNewEventHandler;
        }
    }

    private static MomoEventHandler ourInstance ;


    public static void postEventFromNative(int what, int arg1, int arg2, Object obj) {
        if (ourInstance==null){
            return;
        }
        // Rechecked under the lock because the setter can clear the handler after the unlocked
        // test above.
        synchronized (mObj){
            Handler handler= ourInstance;
            if (handler != null) {
                Message m = handler.obtainMessage(what, arg1, arg2, obj);
                ourInstance.sendMessage(m);
            }
        }
    }

}
