/*
 * Read once by MMLiveEngine's constructor, where provider and businessType go through
 * Integer.parseInt and so must hold decimal integers.
 */
package com.talvetra.momomediaext.utils;

/**
 * Who uses the live engine: the app id its media config is kept under, the user, the room, the
 * provider and the business type (the last two numeric, as text).
 */
public class MMLiveUserConfig {
    public String appid;
    public String userid;
    public String roomid;
    public String provider;
    public String businessType;
}
