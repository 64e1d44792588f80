/*
 * Opens the greenDAO database, creates or drops its tables, and hands out DaoSession objects. A
 * DaoMaster wraps a Database and registers UserDao, and every session it creates shares the
 * resulting daoConfigMap. OpenHelper creates the tables when a database file is first created at
 * SCHEMA_VERSION. DevOpenHelper responds to a version change by dropping every table and
 * recreating it. newDevSession chains these steps: open a writable database through DevOpenHelper,
 * wrap it, then start a session.
 */
package com.pelrotia.framework.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 *  GreenDAO 入口：1.创建/删除table 2.新建会话 DaoSession
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both DatabaseOpenHelper and AbstractDaoMaster. Raising it makes every existing
     * database run onUpgrade when it is next opened, and with DevOpenHelper that empties the user
     * table.
     */
    public static final int SCHEMA_VERSION = 1;//目前只用到user

    /** 创建table：{@link UserDao#createTable(Database, boolean)}
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Creating tables in a new database only requires a matching createTable call here for
        // each DAO registered in the constructor.
        UserDao.createTable(db, ifNotExists);
    }

    /** 删除table：{@link UserDao#dropTable(Database, boolean)}
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: 使用 DevOpenHelper，升级时会删除所有表并重新创建，数据全部丢失!
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file called name and runs onCreate or onUpgrade
        // before it returns, so the tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter, so both
        // constructors end up on the same path.
        this(new StandardDatabase(db));
    }

    //将模式版本传递给父类，注册所有DAO类和对象
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen before newSession, because sessions build their DAOs from
        // daoConfigMap. A DAO class left out here is missing from every session.
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same row
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick a different scope, such as IdentityScopeType.None, which turns that
        // caching off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 升级时删除所有表并重新创建。
     * WARNING: Drops all table on Upgrade! Use only during development
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passes true so the drop tolerates a missing table. onCreate then rebuilds the
            // tables, so all stored rows are lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    //定义用于在SQLite数据库中创建模式和表的OpenHelper
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Asks for creation without tolerating an existing table. This fits because onCreate
            // runs only when the database file has just been created.
            DaoMaster.createAllTables(db, false);
        }
    }

}
