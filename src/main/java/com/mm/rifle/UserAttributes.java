/*
 * Keeps up to 50 user-supplied key/value pairs in a JSONObject, each value either a number or a
 * string. The object and its two validators are created on the first put, so getUserAttributes
 * returns null until then and afterwards returns the live object. Once a key holds one kind of
 * value, putting the other kind for that key throws.
 */
package com.mm.rifle;

import org.json.JSONException;
import org.json.JSONObject;

class UserAttributes
{
    /**
     * Limits handed to the key and value validators; the third constant caps the number of stored
     * keys.
     */
    private static final int LENGTH_KEY = 100;
    private static final int LENGTH_VALUE = 500;
    private static final int LENGTH_USER_ATTRIBUTES = 50;

    private JSONObject userAttributes;
    private Validator keyValidator;
    private Validator valueValidator;


    public JSONObject getUserAttributes() {
        return userAttributes;
    }

    public synchronized void putUserKeyValue(String key, Number value) {
        if (userAttributes == null) {
            keyValidator = new Validator(LENGTH_KEY, Global.debuggable);
            valueValidator = new Validator(LENGTH_VALUE, Global.debuggable);
            userAttributes = new JSONObject();
        }

        // The key validator also checks the value here; only string values later go through the
        // value validator's length limit.
        if (keyValidator.isNull(key, "key") || keyValidator.isNull(value, "value")) {
            return;
        }

        // The cap is checked before the key is looked up, so once 50 keys exist even updates are
        // ignored. For example, with 50 keys stored, putting an existing key returns here and
        // leaves its value unchanged.
        if (userAttributes.length() >= LENGTH_USER_ATTRIBUTES) {
            return;
        }

        String format_key = keyValidator.limitStringLength(key);

        if (userAttributes.has(format_key)) {
            Object oldValue = null;
            try {
                oldValue = userAttributes.get(format_key);
            } catch (JSONException e1) {
                CrashLog.printErrStackTrace(e1);
            }

            // A key first stored as a number can only be overwritten by another number; if it
            // holds a string, the exception propagates to the caller.
            if (oldValue instanceof Number) {
                try {
                    userAttributes.put(format_key, value);
                } catch (JSONException e1) {
                    CrashLog.printErrStackTrace(e1);
                }
            } else {
                throw new RuntimeException("value type can not be changed");
            }

        } else {
            try {
                userAttributes.put(format_key, value);
            } catch (JSONException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
    }

    public synchronized void putUserKeyValue(String key, String value) {
        if (userAttributes == null) {
            keyValidator = new Validator(LENGTH_KEY, Global.debuggable);
            valueValidator = new Validator(LENGTH_VALUE, Global.debuggable);
            userAttributes = new JSONObject();
        }

        if (keyValidator.isNull(key, "key") || keyValidator.isNull(value, "value")) {
            return;
        }

        if (userAttributes.length() >= LENGTH_USER_ATTRIBUTES) {
            return;
        }

        String format_key = keyValidator.limitStringLength(key);
        // Both key and value pass through limitStringLength before lookup and storage, the key
        // with limit 100 and the value with limit 500.
        String format_value = valueValidator.limitStringLength(value);

        if (userAttributes.has(format_key)) {
            Object oldValue = null;
            try {
                oldValue = userAttributes.get(format_key);
            } catch (JSONException e1) {
                CrashLog.printErrStackTrace(e1);
            }

            if (oldValue instanceof String) {
                try {
                    userAttributes.put(format_key, format_value);
                } catch (JSONException e1) {
                    CrashLog.printErrStackTrace(e1);
                }
            } else {
                throw new RuntimeException("value type can not be changed");
            }

        } else {
            try {
                userAttributes.put(format_key, format_value);
            } catch (JSONException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
    }


}
