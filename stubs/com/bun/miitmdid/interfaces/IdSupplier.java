/*
 * Stand-in for the MSA OAID SDK's identifier holder (com.bun.miitmdid.interfaces.IdSupplier; the SDK
 * is not served by any registry reached here).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
