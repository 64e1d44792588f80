/*
 * Static state shared across the SDK: Rifle.init and the setters write it, and RifleHandler and
 * RifleApi read it when reports are built and sent.
 */
package com.mm.rifle;

import android.content.Context;

/**
 * SDK state set by Rifle.init and the Rifle setters.
 */
public class Global {

    public static Context context;

    public static String appId;

    /**
     * Absolute path of the directory holding crash reports and SDK log files.
     */
    public static String crashHomeDir;

    public static String curProcessName;

    public static boolean debuggable;

    static LogPrinter logPrinter = new LogPrinter();

    public static UserStrategy strategy;

    /**
     * Volatile because the app may set it on any thread while reports read it on worker or
     * crashing threads.
     */
    static volatile String userId;

    static volatile String androidId;

    static final UserAttributes userAttributes = new UserAttributes();

    static long startTimeMillis;

    private Global() {
    }
}
