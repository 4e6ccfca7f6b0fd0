/*
 * Maps Message entities to the MESSAGE table. Each row carries identifiers, a type and state, a
 * new-post flag, a timestamp and display text. Writing goes through bindValues and reading through
 * the two readEntity methods, both indexed by the Properties ordinals, so statement positions 1 to
 * 13 line up with cursor offsets 0 to 12. A unique index on TID, FID, MSG_ID and MSG_TYPE allows
 * only one row for each combination of those four values.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.Message;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "MESSAGE". */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /** Properties of entity Message, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
        public final static Property Fuid = new Property(3, String.class, "fuid", false, "FUID");
        public final static Property Msg_id = new Property(4, String.class, "msg_id", false, "MSG_ID");
        public final static Property Msg_type = new Property(5, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Pm_state = new Property(6, Integer.class, "pm_state", false, "PM_STATE");
        /**
         * The column is an INTEGER while the Java field is a Boolean. bindValues writes 1 or 0,
         * and readEntity turns any nonzero value back into true.
         */
        public final static Property Conv_new_post = new Property(7, Boolean.class, "conv_new_post", false, "CONV_NEW_POST");
        /**
         * TIME_STAMP is stored exactly as given, and this DAO does no unit conversion.
         */
        public final static Property TimeStamp = new Property(8, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property User_name = new Property(11, String.class, "user_name", false, "USER_NAME");
        public final static Property Icon_url = new Property(12, String.class, "icon_url", false, "ICON_URL");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TID\" TEXT," +
                "\"FID\" TEXT," +
                "\"FUID\" TEXT," +
                "\"MSG_ID\" TEXT," +
                "\"MSG_TYPE\" INTEGER," +
                "\"PM_STATE\" INTEGER," +
                "\"CONV_NEW_POST\" INTEGER," +
                "\"TIME_STAMP\" INTEGER," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"ICON_URL\" TEXT);");
        // FUID and the text columns are not part of this index. Two messages that differ only in
        // those columns therefore conflict on insert.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_KEY ON \"MESSAGE\" (\"TID\",\"FID\",\"MSG_ID\",\"MSG_TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing the reused statement makes every null field below end up as NULL, instead of
        // carrying over the previous message's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }
        String fuid = entity.getFuid();
        if (fuid != null) {
            stmt.bindString(4, fuid);
        }
        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(5, msg_id);
        }
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(6, msg_type);
        }
        Integer pm_state = entity.getPm_state();
        if (pm_state != null) {
            stmt.bindLong(7, pm_state);
        }
        Boolean conv_new_post = entity.getConv_new_post();
        if (conv_new_post != null) {
            // true binds 1 and false binds 0, while null leaves the column NULL, so all three
            // states survive the round trip.
            stmt.bindLong(8, conv_new_post ? 1L : 0L);
        }
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(9, timeStamp);
        }
        // The array order must match ordinals 9 through 12, because the loop derives each bind
        // position as 10 + i.
        String[] texts = {entity.getTitle(), entity.getContent(), entity.getUser_name(), entity.getIcon_url()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // For i = 0 the title goes to position 10, and for i = 3 the icon URL goes to 13.
                // Null entries stay unbound and are stored as NULL.
                stmt.bindString(10 + i, texts[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Offsets offset + 0 through offset + 12 must stay in step with the column order in
        // createTable and the bind positions above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPm_state(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // getShort(...) != 0 maps a stored 1 to true and a stored 0 to false, and NULL stays null.
        entity.setConv_new_post(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTimeStamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIcon_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // AUTOINCREMENT ids come from SQLite, so the rowId of the insert is copied into the entity
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
