/*
 * Pairs each chat kind with its stored int. fromValue scans values() and returns null for an
 * unknown int, so fromValue(3) is null and callers must check the result.
 */
package com.galravan.photon.im.core.gen;

/**
 * Chat type of a session or message: the int kept in PhotonIMMessage.chatType.
 */
public enum ChatTypeCross {
    SINGLE(1),
    GROUP(2);

    public final int value;

    ChatTypeCross(int value) {
        this.value = value;
    }

    /** The constant for a stored int, or null for none. */
    public static ChatTypeCross fromValue(int value) {
        for (ChatTypeCross v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
