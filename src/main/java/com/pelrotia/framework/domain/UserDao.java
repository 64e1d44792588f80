/*
 * greenDAO mapping between User objects and the USER table. createTable and dropTable manage the
 * schema, bindValues writes an entity into an insert or update statement, and readEntity fills one
 * from a cursor row. The column order is one contract shared by Properties, the CREATE statement,
 * the bind indexes and the cursor offsets, so a column that is added or moved must change all four
 * together. The key is the string id, not the SQLite row id.
 */
package com.pelrotia.framework.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The USER table: the plain fields of {@link User}, keyed by its id. Values always travel as bound
 * statement parameters.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /** Columns, in table order; greenDAO reads this class by reflection. */
    public static class Properties {
        /**
         * Ordinal n here is bind index n+1 in bindValues and cursor column offset+n in readEntity.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public static final Property Avatar2D = new Property(3, String.class, "avatar2D", false, "AVATAR2_D");
        public static final Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public static final Property Relation = new Property(5, int.class, "relation", false, "RELATION");
        public static final Property NeighborDesc = new Property(6, String.class, "neighborDesc", false, "NEIGHBOR_DESC");
        public static final Property Session = new Property(7, String.class, "session", false, "SESSION");
        public static final Property FriendCount = new Property(8, int.class, "friendCount", false, "FRIEND_COUNT");
        public static final Property FeedCount = new Property(9, int.class, "feedCount", false, "FEED_COUNT");
        public static final Property User3DModel = new Property(10, String.class, "user3DModel", false, "USER3_DMODEL");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"AVATAR2_D\" TEXT," +
                "\"GENDER\" INTEGER NOT NULL ," +
                "\"RELATION\" INTEGER NOT NULL ," +
                "\"NEIGHBOR_DESC\" TEXT," +
                "\"SESSION\" TEXT," +
                "\"FRIEND_COUNT\" INTEGER NOT NULL ," +
                "\"FEED_COUNT\" INTEGER NOT NULL ," +
                "\"USER3_DMODEL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because bindString skips null values: a null field ends up as SQL
        // NULL only because its slot was cleared, not left holding an earlier value.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getAvatar());
        bindString(stmt, 4, entity.getAvatar2D());
        // Int fields are bound as longs; a Java int is never null, which matches the four NOT NULL
        // integer columns.
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getRelation());
        bindString(stmt, 7, entity.getNeighborDesc());
        bindString(stmt, 8, entity.getSession());
        stmt.bindLong(9, entity.getFriendCount());
        stmt.bindLong(10, entity.getFeedCount());
        bindString(stmt, 11, entity.getUser3DModel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Wraps the raw statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The id is the first column of the entity block, so the key sits at offset itself.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // offset is where this entity's columns start in the row, so gender is read at offset+4:
        // column 4 for a plain query starting at 0, column 7 if the block starts at 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar2D(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Int columns are read without a null check because they are declared NOT NULL.
        entity.setGender(cursor.getInt(offset + 4));
        entity.setRelation(cursor.getInt(offset + 5));
        entity.setNeighborDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSession(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFriendCount(cursor.getInt(offset + 8));
        entity.setFeedCount(cursor.getInt(offset + 9));
        entity.setUser3DModel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The key is the entity's own string id, so the rowId that SQLite returns is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(User entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
