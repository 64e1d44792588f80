/*
 * Maps the stored mention int to a constant and back: value gives the int, and fromValue scans
 * values() and returns null for any int not listed, such as 2.
 */
package com.galravan.photon.im.core.gen;

/**
 * Whether a message mentions someone: the int kept in PhotonIMMessage.atType.
 */
public enum AtTypeCross {
    NONE(0),
    AT(1);

    public final int value;

    AtTypeCross(int value) {
        this.value = value;
    }

    /** The constant for a stored int, or null for none. */
    public static AtTypeCross fromValue(int value) {
        for (AtTypeCross v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
