/*
 * Gives static access to three SharedPreferences files: an app-wide one, an account one and a
 * per-user one chosen by setUserId. The user methods need setUserId to have run with a non-empty
 * id first. Until then, checkLogin reports an exception through Rifle, saves return false and
 * reads return the default.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mm.mmutil.app.AppContext;
import com.mm.rifle.Rifle;

public final class AccountPreferences {

    /**
     * Both files are opened during class initialisation, so AppContext must already hold a context
     * when this class is first used.
     */
    public static final SharedPreferences appPreferences = AppContext.getContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);

    public static final SharedPreferences accountPreferences = AppContext.getContext().getSharedPreferences("app_account", Context.MODE_PRIVATE);

    public static SharedPreferences userPreferences;
    public static String userPrefix = "u_%s";

    public static void checkLogin() {
        // Called before every per-user access; reports this exception only when no user is set.
        if (userPreferences == null) {
            Rifle.reportException(new RuntimeException("没有登录账号，不能按照账号来操作信息，请使用save/getSystemPreference操作"));
        }
    }

    public static void setUserId(String userId) {
        // Empty id clears the prefix and the userPreferences object, so later per-user calls
        // no longer use the last user's file.
        if (TextUtils.isEmpty(userId)) {
            userPrefix = null;
            userPreferences = null;
            return;
        }
        // The file name is "u_" plus the id; for example, id 42 gives the file "u_42", so each
        // user gets a separate file.
        userPrefix = "u_" + userId;
        userPreferences = AppContext.getContext().getSharedPreferences(userPrefix, Context.MODE_PRIVATE);
    }

    public static boolean saveAccountString(String key, String value) {
        try {
            SharedPreferences.Editor edit = accountPreferences.edit();
            edit.putString(key, value);
            // commit writes synchronously and returns whether the write succeeded; any throwable
            // also yields false.
            return edit.commit();
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getAccountString(String key, String defaultValue) {
        return accountPreferences.getString(key, defaultValue);
    }

    public static boolean saveUserInt(String key, int value) {
        // With no user set, the report is made, then userPreferences.edit() throws
        // NullPointerException, and the catch turns that into false.
        checkLogin();
        try {
            SharedPreferences.Editor edit = userPreferences.edit();
            edit.putInt(key, value);
            return edit.commit();
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean saveUserString(String key, String value) {
        checkLogin();
        try {
            SharedPreferences.Editor edit = userPreferences.edit();
            edit.putString(key, value);
            return edit.commit();
        } catch (Throwable th) {
            return false;
        }
    }

    public static int getUserInt(String key, int defaultValue) {
        checkLogin();
        try {
            // Falls back to the default when no user is set (NullPointerException) or when the key
            // holds a value that is not an int.
            return userPreferences.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
