/*
 * Empty IMMLiveUserConfigCallback implementation; every response passed to onResponse is ignored.
 */
package com.talvetra.momomediaext.adapter;

import com.talvetra.momomediaext.interfaces.IMMLiveUserConfigCallback;

public class MMLiveUserConfigCallback implements IMMLiveUserConfigCallback {
    @Override
    public void onResponse(long temp, String response) {

    }

}
