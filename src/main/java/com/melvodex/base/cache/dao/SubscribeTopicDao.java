/*
 * Records which topics in which forum are subscribed, with mute and hide-bell flags, in
 * SUBSCRIBE_TOPIC. A unique index on forum id plus topic id keeps one row per pair, and fetchTopic
 * looks up the row by the same pair. The two Boolean flags are stored as 1 or 0 integers,
 * converted on the way in by bindValues and on the way out by readEntity.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.SubscribeTopic;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SUBSCRIBE_TOPIC". */
public class SubscribeTopicDao extends AbstractDao<SubscribeTopic, Long> {

    public static final String TABLENAME = "SUBSCRIBE_TOPIC";

    /** Properties of entity SubscribeTopic, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MelvodexForumId = new Property(1, String.class, "melvodexForumId", false, "MELVODEX_FORUM_ID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
        /**
         * MUTE_STATUS and HIDE_BELL are Booleans in Java but INTEGER columns in the table.
         */
        public final static Property MuteStatus = new Property(3, Boolean.class, "muteStatus", false, "MUTE_STATUS");
        public final static Property HideBell = new Property(4, Boolean.class, "hideBell", false, "HIDE_BELL");
    }

    public SubscribeTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_TOPIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"MELVODEX_FORUM_ID\" TEXT," +
                "\"TOPIC_ID\" TEXT," +
                "\"MUTE_STATUS\" INTEGER," +
                "\"HIDE_BELL\" INTEGER);");
        // Inserting a second row for the same forum and topic conflicts with this index. The index
        // also lets fetchTopic rely on at most one match.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SUBSCRIBE_TOPIC_KEY ON \"SUBSCRIBE_TOPIC\" (\"MELVODEX_FORUM_ID\",\"TOPIC_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_TOPIC\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SubscribeTopic entity) {
        // Clearing the reused statement makes a null field stored as NULL instead of the value
        // bound for the previous subscription.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String melvodexForumId = entity.getMelvodexForumId();
        if (melvodexForumId != null) {
            stmt.bindString(2, melvodexForumId);
        }
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        Boolean muteStatus = entity.getMuteStatus();
        if (muteStatus != null) {
            // true becomes 1 and false becomes 0, while a null flag is left unbound and stored as
            // NULL.
            stmt.bindLong(4, muteStatus ? 1L : 0L);
        }
        Boolean hideBell = entity.getHideBell();
        if (hideBell != null) {
            stmt.bindLong(5, hideBell ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SubscribeTopic readEntity(Cursor cursor, int offset) {
        SubscribeTopic entity = new SubscribeTopic();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubscribeTopic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMelvodexForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value reads as true, and NULL reads back as null rather than false.
        entity.setMuteStatus(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setHideBell(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(SubscribeTopic entity, long rowId) {
        // The generated rowid becomes the entity's id, so the subscription can be updated or
        // deleted by key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubscribeTopic entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The subscription of a topic in a forum, or null. */
    public SubscribeTopic fetchTopic(String forumId, String topicId) {
        // unique() returns null when no row matches. For a non-null pair the unique index means it
        // never meets two rows.
        return queryBuilder().where(Properties.MelvodexForumId.eq(forumId), Properties.TopicId.eq(topicId)).unique();
    }

}
