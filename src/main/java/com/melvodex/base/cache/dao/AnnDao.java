/*
 * Maps Ann entities to and from the ANN table through the base DAO class. Each row holds a forum
 * id and a topic id. The Properties ordinals match the column order used by bindValues and
 * readEntity. save and getAnnIdsByFid are the calls the app uses on top of that mapping.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.Ann;
import java.util.ArrayList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "ANN". */
public class AnnDao extends AbstractDao<Ann, Long> {

    public static final String TABLENAME = "ANN";

    /** Properties of entity Ann, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id; each ordinal must match the cursor offset read
         * in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
    }

    public AnnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the prefix applies to both the table and the index, so running this
        // again on an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"FID\" TEXT," +
                "\"TOPIC_ID\" TEXT);");
        // The unique index lets each FID and TOPIC_ID pair appear once; SQLite treats NULLs as
        // distinct, so rows with a null part are not merged.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ANN_KEY ON \"ANN\" (\"FID\",\"TOPIC_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANN\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Ann entity) {
        // Bindings are cleared first because the statement is reused. A null field is left unbound
        // and so written as NULL, and a null id lets AUTOINCREMENT assign one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset itself; NULL there yields a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Ann readEntity(Cursor cursor, int offset) {
        Ann entity = new Ann();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ann entity, int offset) {
        // Offsets 0 to 2 follow the Properties ordinals, and each is null-checked so a NULL id
        // stays null instead of becoming 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Ann entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ann entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Remembers that the user dismissed an announcement of a forum. */
    public void save(String fid, String topicId) {
        Ann ann = new Ann();
        ann.setFid(fid);
        ann.setTopicId(topicId);
        // The new entity has no id, so this inserts, and the unique index replaces any row with
        // the same pair. Saving forum 12 with topic 5 twice leaves one row.
        insertOrReplace(ann);
    }

    /** Ids of the announcements the user dismissed in a forum. */
    public ArrayList<String> getAnnIdsByFid(String fid) {
        ArrayList<String> ids = new ArrayList<>();
        // Returns topic ids only, in query order; the list is empty when the forum has no rows.
        for (Ann ann : queryBuilder().where(Properties.Fid.eq(fid)).list()) {
            ids.add(ann.getTopicId());
        }
        return ids;
    }

}
