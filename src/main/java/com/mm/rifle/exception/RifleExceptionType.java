/*
 * Maps each exception category to a fixed integer code and back.
 */
package com.mm.rifle.exception;

public enum RifleExceptionType {

    JAVA(1),

    C_SHARP(2),

    JS(3),

    LUA(4),

    OTHER(5);

    private final int value;

    RifleExceptionType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code outside 1 to 4, including 5, 0 or negatives, maps to OTHER, so this never returns
     * null.
     */
    public static RifleExceptionType valueOf(int value) {
        switch (value) {
            case 1:
                return JAVA;
            case 2:
                return C_SHARP;
            case 3:
                return JS;
            case 4:
                return LUA;
            default:
                return OTHER;
        }
    }
}
