/*
 * Pairs each body kind with its stored int. fromValue does a linear scan of values() and returns
 * null for any other int, for example 0.
 */
package com.galravan.photon.im.core.gen;

/**
 * Kind of a message body: the int kept in PhotonIMMessage.messageType.
 */
public enum MessageTypeCross {
    CUSTOM(1),
    TEXT(2);

    public final int value;

    MessageTypeCross(int value) {
        this.value = value;
    }

    /** The constant for a stored int, or null for none. */
    public static MessageTypeCross fromValue(int value) {
        for (MessageTypeCross v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
