/*
 * Provides a static log switch set through open; the private constructor prevents instances, and i
 * takes a tag and message.
 */
package com.galravan.authbase;

public class LogHelper {
    private static final String TAG = "OperatorLogin-";
    public static boolean openLog = false;

    private LogHelper() {

    }

    public static void open(boolean isOpen) {
        openLog = isOpen;
    }

    public static void i(String name, String arg) {
    }

}
