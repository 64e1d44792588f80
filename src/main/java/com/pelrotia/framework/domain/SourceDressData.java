/*
 * Plain Serializable holder with no Gson annotations, so any JSON keys must match these field
 * names. User holds two of them, in chatRoomBg and clothColor.
 */
package com.pelrotia.framework.domain;

import java.io.Serializable;

public class SourceDressData implements Serializable {
    public String id;
    public String title;
    public String icon;
    public String color;
    public String materialName;
    public String android_source;
    public int num;
}
