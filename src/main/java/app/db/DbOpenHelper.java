/*
 * Keeps each database file at schema version 2. A new file gets all tables created, and any
 * upgrade or downgrade drops every table and recreates it, so stored rows do not survive a version
 * change.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.log.Log4Android;
import com.pelrotia.framework.domain.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;


public final class DbOpenHelper extends DatabaseOpenHelper {
    public DbOpenHelper(Context context, String str) {
        // The base helper compares this version with the file's stored one to pick the callback; a
        // file at version 1 triggers onUpgrade(1, 2), one at 3 triggers onDowngrade(3, 2).
        super(context, str, 2);
    }

    @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
    public final void onCreate(Database database) {
        Log4Android.getInstance().i("greenDAO Creating tables for schema version 2");
        DaoMaster.createAllTables(database, true);
    }

    @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
    public final void onUpgrade(Database database, int oldVersion, int newVersion) {
        MDLog.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        DaoMaster.dropAllTables(database, true);
        onCreate(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Wrapping gives the drop call the greenDAO Database type; onCreate then receives the raw
        // handle, and the base helper wraps it again and routes it to onCreate(Database).
        Database wrap = wrap(db);
        MDLog.i("greenDAO", "onDowngrade schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(wrap, true);
        onCreate(db);
    }
}
