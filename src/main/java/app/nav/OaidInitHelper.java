/*
 * A base listener that turns the SDK's callback into one string result. onSupport passes the OAID
 * when the supplier exists, reports support and has a non-null id, and passes an empty string
 * otherwise. Subclasses supply onResult, and certReady isn't set here.
 */
package app.nav;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Listener for the MSA SDK's device id (OAID) lookup, which TaskRunnable kind 12 starts:
 * certReady records whether the app certificate was accepted, and every outcome ends in one
 * {@link #onResult(String)} call, with "" when no id is available.
 */
public abstract class OaidInitHelper implements IIdentifierListener {
    public boolean certReady;

    public abstract void onResult(String oaid);

    @Override
    public void onSupport(IdSupplier supplier) {
        onResult(supplier != null && supplier.isSupported() && supplier.getOAID() != null ? supplier.getOAID() : "");
    }
}
