/*
 * Serves as the base for IAuth providers and returns their results to listeners on the main
 * thread. init stores the config and creates one main-looper Handler. loginAuth and offerNumber
 * only record the latest listener. Subclasses later report results through callTokenResultListener
 * or callOffNumberResultListener, which post a message that the handler turns into a listener
 * call. init must run before any result is reported, because posting uses the handler that init
 * creates.
 */
package com.galravan.authbase;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public abstract class IAuthAbstract implements IAuth {
    private static final String TAG = "IAuthAbstract";
    /**
     * These message codes tell the handler which result type msg.obj holds.
     */
    private static final int WHAT_OFFNUMBER = 675;
    private static final int WHAT_TOKEN = 426;
    public static final int STAGE_OFFNUM = 1;
    public static final int STAGE_AUTH = 2;
    public AuthManagerConfig authManagerConfig;
    private Handler mainHandler;

    public IOfferNumberListener onOfferNumberResultListener;
    public ITokenListener iTokenListener;

    /**
     * mainHandler is null until init runs, so a result reported before init throws
     * NullPointerException here.
     */
    private void postMainHandler(int what, Object object) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        mainHandler.sendMessage(message);
    }

    /**
     * If no listener is set at this point, the result is dropped. Otherwise the listener is
     * checked again on delivery, and a listener set in between receives this result instead.
     */
    public void callOffNumberResultListener(OffNumberResult result) {
        if (onOfferNumberResultListener != null) {
            LogHelper.i(TAG, String.format("OffNumber:%s",result.toString()));
            postMainHandler(WHAT_OFFNUMBER, result);
        }
    }

    public void callTokenResultListener(LoginResult result) {
        if (iTokenListener != null) {
            LogHelper.i(TAG,  String.format("token:%s",result.toString()));
            postMainHandler(WHAT_TOKEN, result);
        }
    }

    @CallSuper
    @Override
    public int init(AuthManagerConfig authManagerConfig) {
        if (authManagerConfig == null) {
            throw new IllegalStateException("authManagerConfig must not be null!");
        }
        this.authManagerConfig = authManagerConfig;
        // The handler is created only on the first init. Later init calls swap the config but keep
        // this handler and any messages already queued on it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case WHAT_OFFNUMBER:
                            if (onOfferNumberResultListener != null) {
                                onOfferNumberResultListener.onOfferNumberResult((OffNumberResult) msg.obj);
                            }
                            break;
                        case WHAT_TOKEN:
                            if (iTokenListener != null) {
                                iTokenListener.onTokenResult((LoginResult) msg.obj);
                            }
                        default:
                            break;
                    }
                    return true;
                }
            });
        }

        // The return value comes from the subclass's getISPType, which runs after the config is
        // stored so that method can read it.
        return getISPType();
    }

    @CallSuper
    @Override
    public void loginAuth(ITokenListener iTokenListener) {
        this.iTokenListener = iTokenListener;
    }

    @CallSuper
    @Override
    public void offerNumber(IOfferNumberListener onOfferNumberResultListener) {
        this.onOfferNumberResultListener = onOfferNumberResultListener;
    }

    /**
     * The timeout is ignored here; subclasses that use it must still call super so the listener is
     * registered.
     */
    @CallSuper
    @Override
    public void loginAuth(ITokenListener iTokenListener, long timeout) {
        this.iTokenListener = iTokenListener;
    }

    @CallSuper
    @Override
    public void offerNumber(IOfferNumberListener onOfferNumberResultListener, long timeout) {
        this.onOfferNumberResultListener = onOfferNumberResultListener;
    }
}
