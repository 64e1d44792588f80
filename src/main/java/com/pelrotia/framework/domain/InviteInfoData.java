/*
 * Serializable holder with no SerializedName annotations. If it is parsed with Gson, the JSON keys
 * must match the field names exactly, such as "qrCardText" or "availableSDKs".
 */
package com.pelrotia.framework.domain;

import java.io.Serializable;
import java.util.List;

public class InviteInfoData implements Serializable {

    public String code;
    public String text;
    public String qrCardText;
    public List<String> availableSDKs;
    public String link;
    public String linkQueryItem;
    public String textDetector;
}
