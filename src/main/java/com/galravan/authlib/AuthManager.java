/*
 * Keeps one process-wide instance whose carrier implementation is chosen anew on each init call.
 * Every later request goes to that implementation or, when none was chosen, is answered at once on
 * the caller's thread with a failed result carrying a fixed message.
 */
package com.galravan.authlib;

import com.galravan.authbase.AuthManagerConfig;
import com.galravan.authbase.IAuthAbstract;
import com.galravan.authbase.IOfferNumberListener;
import com.galravan.authbase.ITokenListener;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.OffNumberResult;

import java.util.Map;

/**
 * The one-key login front: {@link #init} picks the carrier of the SIM through {@link AuthFactory};
 * the masked number and the login token are then asked of that carrier. With no carrier (no SIM of
 * a configured carrier, or no carrier keys) every request answers unsuccessfully.
 */
public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    /**
     * Replaced on every init, including by null when the factory finds no carrier, which drops any
     * earlier implementation.
     */
    private IAuthAbstract impl;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(AuthManagerConfig config) {
        impl = AuthFactory.createAuthImpl(config);
        if (impl != null) {
            impl.init(config);
        }
    }

    /** 1 China Mobile, 2 China Telecom, 3 China Unicom; -1 with no carrier. */
    public int getISPType() {
        return impl == null ? -1 : impl.getISPType();
    }

    public void offerNumber(IOfferNumberListener listener) {
        if (impl == null) {
            OffNumberResult result = new OffNumberResult();
            result.desc = "当前网络暂不支持一键登录";
            // The listener is called directly, so it must be non-null even when no carrier exists.
            listener.onOfferNumberResult(result);
            return;
        }
        impl.offerNumber(listener);
    }

    public void loginAuth(ITokenListener listener) {
        if (impl == null) {
            LoginResult result = new LoginResult();
            result.desc = "当前网络暂不支持一键登录";
            listener.onTokenResult(result);
            return;
        }
        impl.loginAuth(listener);
    }

    public Map<String, String> getRequestBodyMap() {
        // Null, not an empty map, when there is no carrier.
        return impl == null ? null : impl.getRequestBodyMap();
    }
}
