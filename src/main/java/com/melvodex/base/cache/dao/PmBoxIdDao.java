/*
 * Maps PmBoxId entities to the PM_BOX_ID table, which is keyed by the FID text value rather than
 * by a rowid. Each row holds an update time plus an inbox and a sent identifier string. The entity
 * supplies its own key, so insert never assigns one, and updateKeyAfterInsert just reports the FID
 * back.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.PmBoxId;
import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PM_BOX_ID". */
public class PmBoxIdDao extends AbstractDao<PmBoxId, String> {

    public static final String TABLENAME = "PM_BOX_ID";

    /** Properties of entity PmBoxId, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * This property is the primary key, which is why the DAO's key type is String.
         */
        public final static Property Fid = new Property(0, String.class, "fid", true, "FID");
        public final static Property UpdateTime = new Property(1, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property InboxId = new Property(2, String.class, "inboxId", false, "INBOX_ID");
        public final static Property SentId = new Property(3, String.class, "sentId", false, "SENT_ID");
    }

    public PmBoxIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because FID is a TEXT primary key, a second plain insert with the same FID conflicts
        // with the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"PM_BOX_ID\" (" +
                "\"FID\" TEXT PRIMARY KEY," +
                "\"UPDATE_TIME\" INTEGER," +
                "\"INBOX_ID\" TEXT," +
                "\"SENT_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PM_BOX_ID\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PmBoxId entity) {
        // Clearing the reused statement keeps a null field from inheriting the value bound for the
        // previous entity.
        stmt.clearBindings();
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(1, fid);
        }
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // The Date is stored as milliseconds since the epoch via getTime, and readEntity
            // rebuilds it with new Date(long).
            stmt.bindLong(2, updateTime.getTime());
        }
        String inboxId = entity.getInboxId();
        if (inboxId != null) {
            stmt.bindString(3, inboxId);
        }
        String sentId = entity.getSentId();
        if (sentId != null) {
            stmt.bindString(4, sentId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string to match the TEXT FID column.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public PmBoxId readEntity(Cursor cursor, int offset) {
        PmBoxId entity = new PmBoxId();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PmBoxId entity, int offset) {
        entity.setFid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // A NULL column gives a null Date rather than the epoch.
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setInboxId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(PmBoxId entity, long rowId) {
        // rowId is ignored because the key is the FID the entity already holds, so nothing is
        // written back.
        return entity.getFid();
    }

    @Override
    public String getKey(PmBoxId entity) {
        return entity != null ? entity.getFid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
