/*
 * Wraps a native processing context kept as the handle in pContext, where 0 means no context.
 * denoiserInit creates the handle, denoiserProcess passes the in and out buffers to it, and
 * denoiserDestroy frees it, so calls run init, then process, then destroy.
 */
package com.talvetra.momo.audio.ns;

public class AudioNS {
    static {
        // A failed library load is swallowed here, so it only shows up later as an
        // UnsatisfiedLinkError on the first native call.
        try {
            System.loadLibrary("momo_ns");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    private long pContext;

    public AudioNS() {

    }

    public int denoiserInit(int sampleRate, int channels, int period, int policy_mode) {
        pContext = native_webrtcns_init(sampleRate, channels, period, policy_mode);
        if (pContext == 0) {
            return -1;
        }
        return 0;
    }

    public void denoiserDestroy() {
        if (pContext != 0) {
            native_denoiserDestroy(pContext);
            // Resetting to 0 makes a second destroy do nothing and makes later process calls
            // return -1.
            pContext = 0;
        }
    }

    public int denoiserProcess(int flag, byte[] in, byte[] out) {
        if (pContext != 0) {
            return native_denoiserProcess(pContext, flag, in, out);
        }
        return -1;
    }

    private native long native_webrtcns_init(int sampleRate, int channels, int period, int policy_mode);

    private native void native_denoiserDestroy(long pContext);

    private native int native_denoiserProcess(long pContext, int flag, byte[] in, byte[] out);
}
