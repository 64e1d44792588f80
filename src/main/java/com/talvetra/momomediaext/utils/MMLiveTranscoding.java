/*
 * A plain holder whose toString writes the four fields into a new JSONObject and returns that
 * object's text.
 */
package com.talvetra.momomediaext.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mixed picture of a room: canvas size, bitrate, and the member (mid) it is laid out for.
 * toString gives it as JSON, the form it travels in as SEI.
 */
public class MMLiveTranscoding {
    public int canvasWidth;
    public int canvasHeight;
    public int videoBitrate;
    public String mid;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("canvasWidth", canvasWidth);
            json.put("canvasHeight", canvasHeight);
            json.put("videoBitrate", videoBitrate);
            // A null mid is written as an empty string so the key is always present; any
            // JSONException from these puts is ignored.
            json.put("mid", mid == null ? "" : mid);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
