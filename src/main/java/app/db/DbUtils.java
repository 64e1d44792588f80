/*
 * Keeps one shared session over a database file named for the logged-in user. initSession is lazy:
 * it reuses an open session, otherwise opens the file for the current user id, and returns false
 * when nobody is logged in or the id is empty. close resets both fields so the next call reopens.
 */
package app.db;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.app.AppContext;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import app.account.SessionStore;
import app.session.ActivityTracker;

public final class DbUtils extends BaseDbUtils {
    /**
     * Single shared holder; initSession and close change its fields while holding this instance's
     * lock.
     */
    public static DbUtils instance = new DbUtils();
    public Database database;

    @Override // app.db.BaseDbUtils
    public final synchronized boolean initSession() {
        if (!TextUtils.isEmpty(null)) {
            openDatabase(null);
            return true;
        } else if (this.session != null) {
            return true;
        } else {
            String str = null;
            // The user id is read only while logged in, so a logged-out state leaves str null and
            // the method returns false.
            if (SessionStore.isLoggedIn()) {
                str = ActivityTracker.currentUserId();
            }
            if (!TextUtils.isEmpty(str)) {
                openDatabase(str);
                return true;
            }
            return false;
        }
    }

    /** Closes the user's database (at logout): the next call opens the one of the user then logged in. */
    public final synchronized void close() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
        this.session = null;
    }

    public final void openDatabase(String str) {
        // The file name is a fixed prefix plus the user id, so each account gets its own database;
        // id 42, for example, gives a name ending in _42.
        this.database = new DbOpenHelper(AppContext.getContext(), "momo_" + str).getWritableDb();
        this.session = new AppDaoMaster(this.database).newSession();
        MDLog.e("DB", "GreenDao DBUtils init");
        // These query-builder logging flags are static, so they apply to every query in the
        // process.
        QueryBuilder.LOG_VALUES = AppContext.DEBUGGABLE;
        QueryBuilder.LOG_SQL = AppContext.DEBUGGABLE;
    }
}
