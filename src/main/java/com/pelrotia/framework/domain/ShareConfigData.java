/*
 * Serializable share configuration: a link and a list of header background options. Each option
 * builds a two-stop gradient string from its bgColor, supplies default common colors when none
 * were set, and matches itself against a selected id.
 */
package com.pelrotia.framework.domain;

import java.io.Serializable;
import java.util.List;

public class ShareConfigData implements Serializable {

    public String link;

    public List<ShareHeadBgImage> shareHeadBgImageList;

    public static class ShareHeadBgImage implements Serializable {

        public String id;
        public String bgColor;
        public String bgImage;
        public String fontColor;
        public int type;
        public UserColor common;

        /**
         * Inserts an alpha pair after the first character, which is expected to be a single prefix
         * such as '#'. For example, "#ff8800" becomes "#4dff8800,#00ff8800": a partly opaque start
         * and a fully transparent end. bgColor must be non-null, because building a StringBuilder
         * from null throws.
         */
        public String convertGradientBgColor() {
            StringBuilder startStr = new StringBuilder(bgColor);
            startStr.insert(1,"4d");
            StringBuilder endStr = new StringBuilder(bgColor);
            endStr.insert(1,"00");

            return startStr + "," + endStr;
        }

        /**
         * When common is null, it is created with dark "0x000000" and white "0xffffff" and stored
         * on the object. Later calls then return that same instance.
         */
        public UserColor getCommon() {
            if (common == null){
                common = new UserColor();
                common.dark = "0x000000";
                common.white = "0xffffff";
            }
            return common;
        }

        /**
         * Calls equals on this.id, so id must be non-null; a null argument simply gives false.
         */
        public boolean currentIsSelected(String mSelectBgId) {
            return this.id.equals(mSelectBgId);
        }
    }
}
