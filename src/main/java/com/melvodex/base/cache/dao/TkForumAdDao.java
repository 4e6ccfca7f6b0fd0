/*
 * Stores ad entries in the TK_FORUM_AD table through greenDAO. AbstractDao calls bindValues to
 * write an entity, readKey and readEntity to rebuild one from a cursor row, and
 * updateKeyAfterInsert to store the generated id. The positions in Properties, the column order in
 * createTable, the bind indexes and the cursor offsets must all agree. The only custom operation,
 * deleteFeedAds, removes rows by their PLACE value, and no index exists apart from the primary
 * key.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.TkForumAd;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "TK_FORUM_AD". */
public class TkForumAdDao extends AbstractDao<TkForumAd, Long> {

    public static final String TABLENAME = "TK_FORUM_AD";

    /** Properties of entity TkForumAd, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * A Property's position is also its column position: the bind index is position plus one,
         * and the cursor column is offset plus position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FORUM_ID is an INTEGER column holding a Long, so forum ids are compared as numbers here,
         * unlike the TEXT forum id used in SytariaDao.
         */
        public final static Property ForumId = new Property(1, Long.class, "forumId", false, "FORUM_ID");
        public final static Property Place = new Property(2, String.class, "place", false, "PLACE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property Loop = new Property(5, Integer.class, "loop", false, "LOOP");
        public final static Property Frequency = new Property(6, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property CampaignId = new Property(7, Integer.class, "campaignId", false, "CAMPAIGN_ID");
        public final static Property Body = new Property(8, String.class, "body", false, "BODY");
    }

    public TkForumAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated calls harmless. Without it, a second call throws because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TK_FORUM_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"FORUM_ID\" INTEGER," +
                "\"PLACE\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"LOCATION\" TEXT," +
                "\"LOOP\" INTEGER," +
                "\"FREQUENCY\" INTEGER," +
                "\"CAMPAIGN_ID\" INTEGER," +
                "\"BODY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TK_FORUM_AD\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TkForumAd entity) {
        // Clearing first keeps the previous entity's values out of this statement. Fields that are
        // null then stay unbound and are stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key unbound, so AUTOINCREMENT chooses the row id on insert.
            stmt.bindLong(1, id);
        }
        Long forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindLong(2, forumId);
        }
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(3, place);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
        Integer loop = entity.getLoop();
        if (loop != null) {
            // The Integer values for LOOP, FREQUENCY and CAMPAIGN_ID are widened to long for
            // binding.
            stmt.bindLong(6, loop);
        }
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(7, frequency);
        }
        Integer campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(8, campaignId);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TkForumAd readEntity(Cursor cursor, int offset) {
        TkForumAd entity = new TkForumAd();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TkForumAd entity, int offset) {
        // Each column is checked with isNull first, because the primitive cursor getters cannot
        // return null, so an unset number would otherwise read as a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForumId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlace(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoop(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFrequency(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCampaignId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(TkForumAd entity, long rowId) {
        // Copies the id SQLite assigned into the entity, so later updates and deletes by key reach
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TkForumAd entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Deletes the ads of the feed placement. */
    public void deleteFeedAds() {
        // PLACE must equal "feed" exactly; the comparison is case-sensitive, so a row with "Feed"
        // is kept. The delete runs straight on the table without detaching cached entities, which
        // is why the cache is cleared next.
        queryBuilder().where(Properties.Place.eq("feed")).buildDelete().executeDeleteWithoutDetachingEntities();
        // The whole identity scope is cleared, which drops every cached ad and not only the feed
        // ones, so later loads cannot return objects for rows that were deleted.
        if (identityScope != null) {
            identityScope.clear();
        }
    }

}
