/*
 * A static holder for activity tracking and the saved account. register must run first: it opens
 * the preferences that getUserId and a saving saveUser read, restores the user, then hooks
 * CALLBACKS, whose change hook setTop copies the stack's top into every activity alias. setUser
 * likewise gives the same user to every user alias and refreshes uid.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrotia.framework.domain.User;

/**
 * The activity on top and the logged-in account. The App registers it once with
 * {@link #register(Application)}; from then on it follows every activity through the lifecycle
 * callbacks (an {@link ActivityStack}) and holds the account user, kept as JSON in the account
 * preferences ("app_account").
 */
public final class ActivityTracker {
    private static final String PREFERENCES = "app_account";
    private static final String KEY_USER = "account_user";
    private static final String KEY_UID = "uid";

    /**
     * Null until register runs; getUserId and a saving saveUser read it.
     */
    private static SharedPreferences preferences;

    /** The activity on top, or null when none is alive. */
    public static Activity currentActivity;
    /** The same activity, under the other names callers read it by; set together with currentActivity. */
    public static Activity topActivity, currentAppTopActivity, currentOrTopActivity, current, activity;

    /** The logged-in user, or null before one is saved. */
    public static User accountUser;
    /** The same user, under the other names callers read it by; set together with accountUser. */
    public static User user, currentUser;
    /** The logged-in user's id, as {@link #getUserId()} gives it. */
    public static String uid;

    /** The application's activities; register adds it to the Application's lifecycle callbacks. */
    public static final ActivityStack CALLBACKS = new ActivityStack(ActivityTracker::setTop);

    private ActivityTracker() {
    }

    /** Starts tracking the application's activities and loads the saved account user. */
    public static void register(Application application) {
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_USER, null);
        // An absent or empty stored string restores no user, so accountUser stays null; otherwise
        // Gson rebuilds the User from its JSON.
        setUser(TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class));
        // Only lifecycle events after this call reach the stack, so activities created earlier are
        // not listed until they are resumed.
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    private static void setTop() {
        Activity top = CALLBACKS.top();
        // The chained assignment gives all six aliases the same value, null when the stack is
        // empty.
        currentActivity = topActivity = currentAppTopActivity = currentOrTopActivity = current = activity = top;
    }

    private static void setUser(User u) {
        accountUser = user = currentUser = u;
        // uid comes from the preferences' uid key, not from the User passed in; saving a user
        // never writes that key.
        uid = getUserId();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static User getAccountUser() {
        return accountUser;
    }

    public static User getCurrentUser() {
        return accountUser;
    }

    /**
     * Replaces the account user; with save true it is also written to the preferences, so the
     * next start loads it.
     */
    public static void saveUser(User u, boolean save) {
        setUser(u);
        if (save) {
            // Only the user JSON key is written, asynchronously through apply; with u null, Gson
            // writes the text null, which register reads back as a null user.
            preferences.edit().putString(KEY_USER, new Gson().toJson(u)).apply();
        }
    }

    public static void updateUser(User u, boolean save) {
        saveUser(u, save);
    }

    /** The logged-in user's id, as AccountManager stores it at login; empty after logout. */
    public static String getUserId() {
        // Read on every call, so it follows whatever the uid key holds now; an absent key gives an
        // empty string.
        return preferences.getString(KEY_UID, "");
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    public static String currentUserId() {
        return getUserId();
    }

    public static String userId() {
        return getUserId();
    }

    public static String getUid() {
        return getUserId();
    }
}
