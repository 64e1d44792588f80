/*
 * Holds crash and device metadata in one JSON object, with each getter and setter bound to a
 * single key. Setters log and swallow JSONException. Getters use opt lookups and return defaults
 * when a key is missing: an empty string, 0, or -1 for several numeric fields. getRamLeft instead
 * logs a trace before returning -1. The default constructor and a failed parse both start from an
 * object holding only the platform value, while a string that parses is used as is, with no
 * platform added.
 */
package com.mm.rifle;

import android.text.TextUtils;

import com.mm.rifle.exception.RifleException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.Nullable;

public class BasicInfo {
    /**
     * Public backing object: callers may read or write keys directly, and toString serialises
     * exactly what is here.
     */
    public JSONObject jsonObject;

    public BasicInfo() {
        jsonObject = new JSONObject();
        setPlatForm();
    }

    /**
     * A string that parses keeps all its keys as they are, even without platform; only malformed
     * input falls back to a fresh object with platform set.
     */
    public BasicInfo(String json) {
        try {
            this.jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
            this.jsonObject = new JSONObject();
            setPlatForm();
        }
    }

    /**
     * optString yields an empty string when the key is absent.
     */
    public String getVersionName() {
        return jsonObject.optString("appVersion");
    }

    public void setVersionName(String versionName) {
        try {
            // Null, empty or whitespace-only names are stored as "unknown"; for example "  " trims
            // to empty and becomes "unknown". Other values are stored untrimmed.
            if (versionName == null || TextUtils.isEmpty(versionName.trim())) {
                versionName = "unknown";
            }
            jsonObject.put("appVersion", versionName);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getVersionCode() {
        return jsonObject.optString("appVersionCode");
    }

    public void setVersionCode(String versionCode) {
        try {
            // In org.json, putting a null value removes the key, so the getter then returns an
            // empty string; the same holds for every String setter here.
            jsonObject.put("appVersionCode", versionCode);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Returns the constant 1 regardless of what the JSON holds, matching what setPlatForm writes.
     */
    public int getPlatform() {
        return 1;
    }

    public void setPlatForm() {
        try {
            jsonObject.put("platform", 1);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * 0 when the key is absent.
     */
    public int getSystemVersionCode() {
        return jsonObject.optInt("sysVerCode");
    }

    public void setSystemVersionCode(int systemVersionCode) {
        try {
            jsonObject.put("sysVerCode", systemVersionCode);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getSystemVersionName() {
        return jsonObject.optString("sysVerName");
    }

    public void setSystemVersionName(String systemVersionName) {
        try {
            jsonObject.put("sysVerName", systemVersionName);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getChannel() {
        return jsonObject.optString("channel");
    }

    public void setChannel(String channel) {
        try {
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getDeviceId() {
        return jsonObject.optString("deviceId");
    }

    public void setDeviceId(String value) {
        try {
            jsonObject.put("deviceId", value);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getManufacturer() {
        return jsonObject.optString("manufacturer");
    }

    public void setManufacturer(String manufacturer) {
        try {
            jsonObject.put("manufacturer", manufacturer);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getModel() {
        return jsonObject.optString("model");
    }

    public void setModel(String model) {
        try {
            jsonObject.put("model", model);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getFilter() {
        return jsonObject.optString("filter");
    }

    public void setFilter(String filter) {
        try {
            jsonObject.put("filter", filter);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getPackageName() {
        return jsonObject.optString("packageName");
    }

    public void setPackageName(String packageName) {
        try {
            jsonObject.put("packageName", packageName);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getProcess() {
        return jsonObject.optString("process");
    }

    public void setProcess(String process) {
        try {
            jsonObject.put("process", process);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getRom() {
        return jsonObject.optString("rom");
    }

    public void setRom(String rom) {
        try {
            jsonObject.put("rom", rom);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getArchitecture() {
        return jsonObject.optString("architecture");
    }

    public void setArchitecture(String arch) {
        try {
            jsonObject.put("architecture", arch);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Stored as the integers 1 and 0 rather than a JSON boolean; any other stored number reads as
     * false.
     */
    public boolean isRoot() {
        return jsonObject.optInt("isRoot") == 1 ? true : false;
    }

    public void setRoot(boolean root) {
        try {
            // true becomes 1 and false becomes 0, the form isRoot reads back.
            jsonObject.put("isRoot", root ? 1 : 0);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getMappingMD5() {
        return jsonObject.optString("mappingMD5");
    }

    public void setMappingMD5(String md5) {
        try {
            jsonObject.put("mappingMD5", md5);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * -1 when the key is absent or not numeric, unlike the time getters, which fall back to 0.
     */
    public long getSDKVersionNumber() {
        return jsonObject.optLong("sdkVersionNumber", -1);
    }

    public void setSDKVersionNumber(long value) {
        try {
            jsonObject.put("sdkVersionNumber", value);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Same -1 default as getSDKVersionNumber.
     */
    public long getNativeSDKVersionNumber() {
        return jsonObject.optLong("nativeSDKVersionNumber", -1);
    }

    public void setNativeSDKVersionNumber(long value) {
        try {
            jsonObject.put("nativeSDKVersionNumber", value);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Null when the key is absent or holds something other than a JSON object.
     */
    @Nullable
    public JSONObject getUserAttributes() {
        return jsonObject.optJSONObject("userAttributes");
    }

    public void setUserAttributes(JSONObject userAttributes) {
        try {
            jsonObject.put("userAttributes", userAttributes);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getUserId() {
        return jsonObject.optString("userId");
    }

    public void setUserId(String userId) {
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Write-only: no getter exists, so the value only leaves through jsonObject or toString.
     */
    public void setAndroidId(String androidId) {
        try {
            jsonObject.put("androidId", androidId);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * -1 when the key is absent.
     */
    public int getRifleType() {
        return jsonObject.optInt("rifleType", -1);
    }

    public void setRifleType(int rifleType) {
        try {
            jsonObject.put("rifleType", rifleType);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public int getCrashType() {
        return jsonObject.optInt("crashType", -1);
    }

    /**
     * type must be non-null; getValue on null throws a NullPointerException, which is not caught,
     * since only JSONException is handled.
     */
    public void setCrashType(CrashType type) {
        try {
            jsonObject.put("crashType", type.getValue());
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * 0 when the key is absent.
     */
    public long getStartTimeMillis() {
        return jsonObject.optLong("startTimeMillis");
    }

    public void setStartTimeMillis(long value) {
        try {
            jsonObject.put("startTimeMillis", value);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public long getCrashTimeMillis() {
        return jsonObject.optLong("crashTimeMillis");
    }

    public void setCrashTimeMillis(long value) {
        try {
            jsonObject.put("crashTimeMillis", value);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getThreadName() {
        return jsonObject.optString("threadName");
    }

    public void setThreadName(String threadName) {
        try {
            jsonObject.put("threadName", threadName);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getAbortMessage() {
        return jsonObject.optString("abortMessage");
    }

    public void setAbortMessage(String message) {
        try {
            jsonObject.put("abortMessage", message);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Unlike the other getters this uses getInt, so a missing or non-numeric key logs a stack
     * trace before falling back to -1.
     */
    public int getRamLeft() {
        try {
            return jsonObject.getInt("ramLeft");
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        return -1;
    }

    public void setRamLeft(int ramLeft) {
        try {
            jsonObject.put("ramLeft", ramLeft);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * -1 when absent, like getSDCardLeft.
     */
    public int getDiskLeft() {
        return jsonObject.optInt("diskLeft", -1);
    }

    public void setDiskLeft(int diskLeft) {
        try {
            jsonObject.put("diskLeft", diskLeft);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public int getSDCardLeft() {
        return jsonObject.optInt("sdcardLeft", -1);
    }

    public void setSDCardLeft(int sdcardLeft) {
        try {
            jsonObject.put("sdcardLeft", sdcardLeft);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Stored under the key "completePageName", not a key matching the method name.
     */
    public String getAbsolutePageName() {
        return jsonObject.optString("completePageName");
    }

    public void setAbsolutePageName(String pageName) {
        try {
            jsonObject.put("completePageName", pageName);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getCrashPage() {
        return jsonObject.optString("crashPage");
    }

    public void setCrashPage(String crashPage) {
        try {
            jsonObject.put("crashPage", crashPage);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public String getSubCrashPage() {
        return jsonObject.optString("subCrashPage");
    }

    public void setSubCrashPage(String crashPage) {
        try {
            jsonObject.put("subCrashPage", crashPage);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public void setDeviceOrientation(int deviceOrientation) {
        try {
            jsonObject.put("deviceOrientation", deviceOrientation);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    public int getDeviceOrientation() {
        return jsonObject.optInt("deviceOrientation", 0);
    }

    /**
     * Returns the stored integer, not a boolean, and 0 when absent.
     */
    public int isForeground() {
        return jsonObject.optInt("isForeground");
    }

    public void setForeground(int isForeground) {
        try {
            jsonObject.put("isForeground", isForeground);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * A null exception leaves any existing exceptionInfo untouched and writes nothing.
     */
    public void setRifleException(RifleException exception) {
        if (exception == null) {
            return;
        }
        try {
            // Builds a nested object: category always, while name, reason and callStack are added
            // only when non-null. Each call-stack string becomes one array element, in order.
            JSONObject exceptionInfo = new JSONObject();
            exceptionInfo.put("category", exception.getCategory()
                    .value());
            if (exception.getName() != null) {
                exceptionInfo.put("name", exception.getName());
            }
            if (exception.getReason() != null) {
                exceptionInfo.put("reason", exception.getReason());
            }
            if (exception.getCallStack() != null) {
                JSONArray stack = new JSONArray();
                for (String call : exception.getCallStack()) {
                    stack.put(call);
                }
                exceptionInfo.put("callStack", stack);
            }
            jsonObject.put("exceptionInfo", exceptionInfo);
        } catch (Throwable throwable) {
            CrashLog.printErrStackTrace(throwable);
        }
    }

    /**
     * Returns the compact JSON text of every key currently held.
     */
    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
