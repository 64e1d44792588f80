/*
 * Stand-in for the MSA OAID SDK's result listener (com.bun.miitmdid.interfaces.IIdentifierListener;
 * the SDK is not served by any registry reached here).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
