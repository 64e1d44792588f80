/*
 * Holds a player's cache time, stored by setCacheTime, and a hardware decode switch whose call
 * returns true.
 */
package com.talvetra.momomediaext;

public class MomoMediaPlayerConfig {
    private int mCatchTimeMs;
    public void setCacheTime(int catchTimeMs)
    {
        mCatchTimeMs = catchTimeMs;
    }
    public boolean enableHardwareDecode(boolean enabled)
    {
        return true;
    }
}
