/*
 * Pairs each message state with its stored int, starting at 2. fromValue scans values() and
 * returns null for an unknown int such as 0 or 1, which callers must handle.
 */
package com.galravan.photon.im.core.gen;

/**
 * Send or receive state of a message: the int kept in PhotonIMMessage.status.
 */
public enum MessageStatusCross {
    SENDING(2),
    SEND_FAILED(3),
    SENT(4),
    RECEIVED(5);

    public final int value;

    MessageStatusCross(int value) {
        this.value = value;
    }

    /** The constant for a stored int, or null for none. */
    public static MessageStatusCross fromValue(int value) {
        for (MessageStatusCross v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
