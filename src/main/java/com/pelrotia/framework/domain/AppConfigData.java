/*
 * Gson-mapped app configuration holding share and notice text lists, an update notice and a
 * regular-expression string. getMatchCode uses that string to pull the first matching fragment out
 * of any text it is given.
 */
package com.pelrotia.framework.domain;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConfigData {

    @SerializedName("xxx") public String xxx;
    @SerializedName("friend_invitation_code_detector") public String friendInviteCodeDetector;
    @SerializedName("share_texts") public List<String> shareTexts;
    @SerializedName("friend_notice_texts") public List<String> friendNoticeTexts;

    @SerializedName("appUpdateNotice") public AppUpdateConfig appUpdateConfig;



    /**
     * Compiles friendInviteCodeDetector on every call and returns the first match found anywhere
     * in text, not a whole-string match. For example, the pattern "[A-Z]{6}" on "use ABCDEF now"
     * gives "ABCDEF". It returns "" both when no pattern is configured and when nothing matches,
     * so callers cannot tell those cases apart.
     */
    public String getMatchCode(String text) {
        if (!TextUtils.isEmpty(friendInviteCodeDetector)) {
            Pattern pattern = Pattern.compile(friendInviteCodeDetector);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return "AppConfigData{" +
                "xxx='" + xxx + '\'' +
                ", appUpdateConfig=" + appUpdateConfig +
                '}';
    }
}
