/*
 * Maps each report kind to an int code and back. valueOf(int) sits beside the enum's own
 * valueOf(String) and returns EXCEPTION for any unknown code, e.g. 7.
 */
package com.mm.rifle;

/**
 * Kind of a report; the value is the type code of IRifleHandler.getType().
 */
public enum CrashType {

    JAVA_CRASH(1),

    NATIVE_CRASH(2),

    EXCEPTION(3);

    private final int value;

    CrashType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CrashType valueOf(int value) {
        for (CrashType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return EXCEPTION;
    }
}
