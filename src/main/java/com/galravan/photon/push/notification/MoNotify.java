/*
 * Carries one push notification to the click receiver as a Serializable value, built from its JSON
 * form. It holds the click action type with its target package or action string, the notification
 * icon, and a map of extra string data.
 */
package com.galravan.photon.push.notification;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One push notification as it reaches the click receiver: what a click does (actionType 1 opens
 * the launcher of toPkg, 2 an intent URI in action, 3 the URL in action), the extra data handed
 * on with it and the icon shown in the notification.
 */
public class MoNotify implements Serializable {

    private static final long serialVersionUID = 1L;

    public int actionType;
    public String toPkg;
    public String action;
    public String icon;
    public HashMap<String, String> data;

    /**
     * Reads a notification from its JSON form; fields that are absent keep their defaults.
     */
    public static MoNotify fromJson(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        MoNotify notify = new MoNotify();
        // An absent actionType reads as 0, which matches none of the three click actions.
        notify.actionType = object.optInt("actionType");
        // optString with a null fallback leaves these fields null when the key is absent, instead
        // of an empty string.
        notify.toPkg = object.optString("toPkg", null);
        notify.action = object.optString("action", null);
        notify.icon = object.optString("icon", null);
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            notify.data = new HashMap<>();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is kept in its string form, so the number 42 becomes "42" and a
                // nested object becomes its JSON text. data stays null when the key is absent or
                // is not an object.
                notify.data.put(key, data.optString(key));
            }
        }
        return notify;
    }
}
