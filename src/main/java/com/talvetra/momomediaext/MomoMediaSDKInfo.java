/*
 * Reports the SDK version as a fixed string through a static call, with no state.
 */
package com.talvetra.momomediaext;

public class MomoMediaSDKInfo {
    public static String getSdkVersion()
    {
        return "1.6.3.9_20221220";
    }
}
