/*
 * Holds the immutable settings an IAuth provider is initialised with: an app id, optional id and
 * key pairs named cmcc, ctcc and cucc, a timeout, a log flag and a context. Values are collected
 * on the mutable Builder and copied into a new instance by build. build rejects an empty appId, a
 * null context or a non-positive timeout. The built instance exposes getters only.
 */
package com.galravan.authbase;

import android.content.Context;
import android.text.TextUtils;

public class AuthManagerConfig {
    private String appId;

    private String cmccAppId;

    private String cmccAppKey;

    private String ctccAppId;

    private String ctccAppKey;

    private String cuccAppId;

    private String cuccAppKey;

    private int timeOut;
    /**
     * This is always the application context of whatever was passed to the builder, so the config
     * never keeps an Activity alive.
     */
    private Context context;
    private boolean logOpen;

    /**
     * Copies the builder field by field, so later builder calls do not change an instance that is
     * already built.
     */
    private AuthManagerConfig(Builder builder) {
        this.appId = builder.appId;
        this.cmccAppId = builder.cmccAppId;
        this.cmccAppKey = builder.cmccAppKey;
        this.ctccAppId = builder.ctccAppId;
        this.ctccAppKey = builder.ctccAppKey;
        this.cuccAppId = builder.cuccAppId;
        this.cuccAppKey = builder.cuccAppKey;
        this.timeOut = builder.timeOut;
        this.logOpen = builder.logOpen;
        // This is reached only after build's null check, so getApplicationContext is never called
        // on null here.
        this.context = builder.context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    public String getCmccAppId() {
        return cmccAppId;
    }

    public String getCmccAppKey() {
        return cmccAppKey;
    }

    public Context getContext() {
        return context;
    }

    public String getCtccAppId() {
        return ctccAppId;
    }

    public String getCtccAppKey() {
        return ctccAppKey;
    }

    public String getCuccAppId() {
        return cuccAppId;
    }

    public String getCuccAppKey() {
        return cuccAppKey;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isLogOpen() {
        return logOpen;
    }

    public static final class Builder {

        private String appId;
        private String cmccAppId;
        private String cmccAppKey;
        private String ctccAppId;
        private String ctccAppKey;
        private String cuccAppId;
        private String cuccAppKey;
        /**
         * This starts at Constant.DEFAULT_TIMEOUT (8000) and stays unchanged unless timeOut is
         * called.
         */
        private int timeOut = Constant.DEFAULT_TIMEOUT;
        private Context context;
        private boolean logOpen;

        public Builder() {

        }

        /**
         * The carrier id and key fields are not checked and stay null when unset. The same builder
         * may be built again, and each call returns a separate instance.
         */
        public AuthManagerConfig build() {

            if (TextUtils.isEmpty(appId)) {
                throw new IllegalStateException("appId must't be null");
            }

            if (context == null) {
                throw new IllegalStateException("context must't be null");
            }

            // For example, timeOut(0) makes build throw with message "timeout error:0", and
            // timeOut(-5) with "timeout error:-5"; the default 8000 passes.
            if (timeOut <= 0) {
                throw new IllegalStateException("timeout error:" + timeOut);
            }

            return new AuthManagerConfig(this);
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder cmccAppId(String cmccAppId) {
            this.cmccAppId = cmccAppId;
            return this;
        }

        public Builder cmccAppKey(String cmccAppKey) {
            this.cmccAppKey = cmccAppKey;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder ctccAppId(String ctccAppId) {
            this.ctccAppId = ctccAppId;
            return this;
        }

        public Builder ctccAppKey(String ctccAppKey) {
            this.ctccAppKey = ctccAppKey;
            return this;
        }

        public Builder cuccAppId(String cuccAppId) {
            this.cuccAppId = cuccAppId;
            return this;
        }

        public Builder cuccAppKey(String cuccAppKey) {
            this.cuccAppKey = cuccAppKey;
            return this;
        }

        public Builder logOpen(boolean logOpen) {
            this.logOpen = logOpen;
            return this;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }
    }
}
