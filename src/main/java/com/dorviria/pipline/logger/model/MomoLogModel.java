/*
 * Holds log fields as a string array indexed by position. Subclasses size and fill the array, push
 * sets one slot, and toString joins the first pushSize slots as {a,b,c}.
 */
package com.dorviria.pipline.logger.model;

import android.text.TextUtils;

public class MomoLogModel {

    public String[] parmeter;
    public int pushSize = 0;

    public void push(int i, String s) {
        if ((TextUtils.isEmpty(s)) || (i >= parmeter.length)) {
            return;
        }
        parmeter[i] = s;
    }

    @Override
    public String toString() {
        if (parmeter == null) {
            return "";
        }
        // A pushSize of 0 means the whole array, and that length is stored back so later calls
        // reuse it.
        if (pushSize == 0) {
            pushSize = parmeter.length;
        }
        String str = "{";
        int count = 0;

        int k = 0;
        for (; k < pushSize; count++, k++) {
            if (count != 0) {
                str = str + ",";
            }
            str = str + parmeter[k];
        }
        str = str + "}";

        return str;
    }
}
