/*
 * One callback carrying a numeric result code and the raw response text.
 */
package com.talvetra.momomediaext.interfaces;

/**
 * Told when the media config asked for by MMLiveContext.setConfig came (code 0) or failed.
 */
public interface IMMLiveUserConfigCallback {
    void onResponse(long code, String response);
}
