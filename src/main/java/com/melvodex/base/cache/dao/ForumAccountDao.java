/*
 * Maps ForumAccount entities to the FORUM_ACCOUNT table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into an insert or
 * update statement, and the two readEntity methods rebuild an entity from a cursor row. Binding
 * positions (1-based) and read offsets (0-based from a start offset) both follow the Properties
 * ordinals, so the table, the binding and the reading must change together. The table has no index
 * besides its primary key and no queries of its own, so lookups go through the inherited
 * AbstractDao methods.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.ForumAccount;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "FORUM_ACCOUNT". */
public class ForumAccountDao extends AbstractDao<ForumAccount, Long> {

    public static final String TABLENAME = "FORUM_ACCOUNT";

    /** Properties of entity ForumAccount, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key that getKey, readKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property RawPassword = new Property(4, String.class, "rawPassword", false, "RAW_PASSWORD");
        public final static Property UserIconUrl = new Property(5, String.class, "userIconUrl", false, "USER_ICON_URL");
        public final static Property UseEmail = new Property(6, String.class, "useEmail", false, "USE_EMAIL");
        public final static Property PostCount = new Property(7, Integer.class, "postCount", false, "POST_COUNT");
        public final static Property SsoStatus = new Property(8, Integer.class, "ssoStatus", false, "SSO_STATUS");
        /**
         * FORUM_JSON is stored as a single TEXT value, and this DAO never parses it.
         */
        public final static Property ForumJson = new Property(9, String.class, "forumJson", false, "FORUM_JSON");
    }

    public ForumAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"USER_ID\" INTEGER," +
                "\"USER_NAME\" TEXT," +
                "\"DISPLAY_NAME\" TEXT," +
                "\"RAW_PASSWORD\" TEXT," +
                "\"USER_ICON_URL\" TEXT," +
                "\"USE_EMAIL\" TEXT," +
                "\"POST_COUNT\" INTEGER," +
                "\"SSO_STATUS\" INTEGER," +
                "\"FORUM_JSON\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_ACCOUNT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ForumAccount entity) {
        // The statement is reused between entities, so it is cleared first. A null field below is
        // then stored as NULL rather than as the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key unbound, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
        Integer userId = entity.getUserId();
        if (userId != null) {
            // Integer fields are bound with bindLong, and widening from int loses nothing.
            stmt.bindLong(2, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
        String rawPassword = entity.getRawPassword();
        if (rawPassword != null) {
            stmt.bindString(5, rawPassword);
        }
        String userIconUrl = entity.getUserIconUrl();
        if (userIconUrl != null) {
            stmt.bindString(6, userIconUrl);
        }
        String useEmail = entity.getUseEmail();
        if (useEmail != null) {
            stmt.bindString(7, useEmail);
        }
        Integer postCount = entity.getPostCount();
        if (postCount != null) {
            stmt.bindLong(8, postCount);
        }
        Integer ssoStatus = entity.getSsoStatus();
        if (ssoStatus != null) {
            stmt.bindLong(9, ssoStatus);
        }
        String forumJson = entity.getForumJson();
        if (forumJson != null) {
            stmt.bindString(10, forumJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, so callers can tell an absent key from 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ForumAccount readEntity(Cursor cursor, int offset) {
        ForumAccount entity = new ForumAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumAccount entity, int offset) {
        // The offset lets this code read the entity from a cursor whose columns start later, such
        // as a join. offset + 0 through offset + 9 match ordinals 0 through 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // isNull is checked first because getInt on a NULL column yields 0, which would look the
        // same as a stored 0.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRawPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUseEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPostCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSsoStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setForumJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(ForumAccount entity, long rowId) {
        // The new rowid is written back into the entity, so it can be updated or deleted by key
        // right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumAccount entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update() on these entities, which rebinds every column through the
        // same bindValues.
        return true;
    }
}
