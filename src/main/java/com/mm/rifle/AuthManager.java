/*
 * Process-wide singleton that holds an auth token, filled lazily and then cached. auth answers at
 * once from the cache, or runs the private authSync on a background thread. The public authSync
 * blocks the caller instead. The private authSync serialises on a string lock, waits 500 ms and
 * stores TEST_TOKEN. Concurrent callers therefore share one token, and later calls skip the wait.
 */
package com.mm.rifle;

public class AuthManager {

    private static final String TEST_TOKEN = "0239840923940238402934823094";

    /**
     * volatile so a token written on the worker thread is seen by callers checking it without the
     * lock.
     */
    private volatile String mToken;
    private final String mLocker;

    public void auth(AuthCallback callback) {
        if (mToken != null) {
            if (callback != null) {
                callback.onAuthSuccess(mToken);
            }
        } else {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    authSync(callback);
                }
            });
        }
    }

    public boolean authSync() {
        if (isAuth()) {
            return true;
        }
        // One-element array lets the anonymous callback write a result. The private authSync
        // invokes the callback on this same thread before returning, so auth[0] is already set
        // when read.
        final boolean[] auth = new boolean[]{false};
        authSync(new AuthCallback() {
            @Override
            public void onAuthSuccess(String token) {
                auth[0] = true;
            }

            @Override
            public void onAuthFailed(int code, String errorMsg) {
                auth[0] = false;
            }
        });
        return auth[0];
    }

    private AuthManager() {
        this.mLocker = "RifleAuth";
    }

    private void authSync(AuthCallback callback) {
        synchronized (mLocker) {
            // Checked again under the lock: a second thread that waited here finds the token set
            // and skips the sleep.
            if (mToken == null) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    CrashLog.printErrStackTrace(e);
                }
                mToken = TEST_TOKEN;
                CrashLog.i("auth success, token: ", mToken);
            }
        }
        // The callback runs outside the lock, so a slow callback does not block other
        // authenticating threads.
        if (callback != null) {
            callback.onAuthSuccess(mToken);
        }
    }

    public static AuthManager getInstance() {
        return AuthManager.Holder.instance;
    }

    /**
     * instance is created when Holder is first initialised, normally on the first getInstance
     * call.
     */
    public static class Holder {

        public static AuthManager instance = new AuthManager();

        private Holder() {
        }
    }

    public String getToken() {
        return mToken;
    }

    public boolean isAuth() {
        return mToken != null;
    }

}
