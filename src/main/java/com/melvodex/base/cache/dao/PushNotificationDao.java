/*
 * Stores PushNotification entities in PUSH_NOTIFICATION and adds queries that select or delete
 * them by the TYPE column. getSubPushDataByTypes reads the pushes of a set of types,
 * delSubPushDataById removes one push by its rowid key, and delAllInboxPushData removes every "pm"
 * and "conv" row in a single SQL delete. That bulk delete bypasses the identity scope, so the
 * method clears the scope afterwards. Later loads then do not return cached entities for rows that
 * no longer exist.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.PushNotification;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PUSH_NOTIFICATION". */
public class PushNotificationDao extends AbstractDao<PushNotification, Long> {

    public static final String TABLENAME = "PUSH_NOTIFICATION";

    /** Properties of entity PushNotification, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PushId = new Property(1, String.class, "pushId", false, "PUSH_ID");
        /**
         * TYPE is the column that the queries at the end of this class filter on.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Did = new Property(3, String.class, "did", false, "DID");
        public final static Property Forum_chat_id = new Property(4, String.class, "forum_chat_id", false, "FORUM_CHAT_ID");
        public final static Property Room_type = new Property(5, String.class, "room_type", false, "ROOM_TYPE");
        public final static Property FeedId = new Property(6, String.class, "feedId", false, "FEED_ID");
    }

    public PushNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every payload column is TEXT and only the key is indexed, so lookups by TYPE read
        // through the table.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_NOTIFICATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PUSH_ID\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"DID\" TEXT," +
                "\"FORUM_CHAT_ID\" TEXT," +
                "\"ROOM_TYPE\" TEXT," +
                "\"FEED_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_NOTIFICATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushNotification entity) {
        // The statement is reused, so clearing it makes each null field below stored as NULL
        // rather than as the previous push's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(2, pushId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(4, did);
        }
        String forum_chat_id = entity.getForum_chat_id();
        if (forum_chat_id != null) {
            stmt.bindString(5, forum_chat_id);
        }
        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(6, room_type);
        }
        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(7, feedId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PushNotification readEntity(Cursor cursor, int offset) {
        PushNotification entity = new PushNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushNotification entity, int offset) {
        // The offsets follow the Properties ordinals, 0 for _id through 6 for FEED_ID.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPushId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setForum_chat_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoom_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFeedId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(PushNotification entity, long rowId) {
        // The AUTOINCREMENT rowid becomes the entity's id, which delSubPushDataById later deletes
        // by.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushNotification entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Pushes of the given types (e.g. "pm", "conv"). */
    public List<PushNotification> getSubPushDataByTypes(ArrayList<String> types) {
        // Returns every row whose TYPE is one of the given strings, or an empty list when nothing
        // matches.
        return queryBuilder().where(Properties.Type.in(types)).list();
    }

    public void delSubPushDataById(Long id) {
        // Deletes the row with this _id through the inherited key delete. An id with no row
        // deletes nothing.
        deleteByKey(id);
    }

    /** Deletes the pushes of private messages and conversations, which the inbox shows. */
    public void delAllInboxPushData() {
        // The delete runs as one SQL statement without loading entities, so objects already cached
        // for those rows stay in the identity scope.
        queryBuilder().where(Properties.Type.in("pm", "conv")).buildDelete().executeDeleteWithoutDetachingEntities();
        // identityScope is null when the session was built without one. clear() drops every cached
        // PushNotification, not only the deleted types, so later loads read from the database
        // again.
        if (identityScope != null) {
            identityScope.clear();
        }
    }

}
