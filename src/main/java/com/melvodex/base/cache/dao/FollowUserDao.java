/*
 * Maps FollowUser rows to and from the FOLLOW_USER table and keeps a set of follow records, each
 * keyed by the triple auid, fid, fuid. Every public follow, unfollow and lookup goes through find,
 * which queries that exact triple. follow inserts only when find returns null, so repeat calls
 * never reach the unique index on the three columns. Following by auid alone stores the triple
 * (auid, 0, 0), and isFollowing also accepts such a row, so a user followed in either form reads
 * as followed.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.FollowUser;
import com.melvodex.base.model.UserBean;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "FOLLOW_USER". */
public class FollowUserDao extends AbstractDao<FollowUser, Long> {

    public static final String TABLENAME = "FOLLOW_USER";

    /** Properties of entity FollowUser, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Auid = new Property(1, Integer.class, "auid", false, "AUID");
        public final static Property Fid = new Property(2, Integer.class, "fid", false, "FID");
        public final static Property Fuid = new Property(3, Integer.class, "fuid", false, "FUID");
    }

    public FollowUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"AUID\" INTEGER," +
                "\"FID\" INTEGER," +
                "\"FUID\" INTEGER);");
        // The unique index makes a second row with the same three values fail on insert, which is
        // why follow checks find before inserting.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FOLLOW_USER_KEY ON \"FOLLOW_USER\" (\"AUID\",\"FID\",\"FUID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_USER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowUser entity) {
        // The statement is reused between entities, so it is cleared first. A field that is null
        // here then stays unbound and is written as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer auid = entity.getAuid();
        if (auid != null) {
            stmt.bindLong(2, auid);
        }
        Integer fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(3, fid);
        }
        Integer fuid = entity.getFuid();
        if (fuid != null) {
            stmt.bindLong(4, fuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FollowUser readEntity(Cursor cursor, int offset) {
        FollowUser entity = new FollowUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowUser entity, int offset) {
        // Offsets follow the Properties ordinals: offset + 1 is AUID and offset + 3 is FUID.
        // Changing the column order means changing the table, bindValues and this method together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFuid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(FollowUser entity, long rowId) {
        // The id column is the SQLite rowid, so the insert's rowId becomes the entity's key and
        // later update or delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * limit(1) keeps unique() from ever seeing more than one row. With the unique index there is
     * at most one match anyway.
     */
    private FollowUser find(int auid, int fid, int fuid) {
        return queryBuilder().where(Properties.Auid.eq(auid), Properties.Fid.eq(fid), Properties.Fuid.eq(fuid))
                .limit(1).unique();
    }

    /** Records that the app user follows a user: by app account, or by forum account. */
    private void follow(int auid, int fid, int fuid) {
        // Calling follow twice with the same triple still leaves a single row.
        FollowUser user = find(auid, fid, fuid);
        if (user == null) {
            user = new FollowUser();
            user.setAuid(auid);
            user.setFid(fid);
            user.setFuid(fuid);
            insert(user);
        }
    }

    public void followUser(int auid) {
        // Zeros fill fid and fuid, so this is the row that unFollowUser(int) and the second test
        // in isFollowing look for.
        follow(auid, 0, 0);
    }

    public void followUser(UserBean user) {
        follow(user.getAuid(), user.getFid(), user.getFuid());
    }

    /** Follows the app users of a comma-separated list of ids. */
    public void followUsers(String auids) {
        // Each piece is trimmed and parsed, and pieces that are not integers are skipped. For "12,
        // 7,x" the rows (12,0,0) and (7,0,0) are added, and an empty string adds nothing. auids
        // must not be null.
        for (String auid : auids.split(",")) {
            try {
                followUser(Integer.parseInt(auid.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public void followUsers(List<UserBean> users) {
        for (UserBean user : users) {
            followUser(user);
        }
    }

    public void unFollowUser(int auid) {
        // Only the (auid, 0, 0) row is removed. Rows stored for the same auid with a nonzero fid
        // or fuid remain.
        FollowUser user = find(auid, 0, 0);
        if (user != null) {
            delete(user);
        }
    }

    public void unFollowUser(UserBean user) {
        // Only the exact triple is removed. A separate (auid, 0, 0) row is left in place, so
        // isFollowing can still return true afterwards.
        FollowUser followed = find(user.getAuid(), user.getFid(), user.getFuid());
        if (followed != null) {
            delete(followed);
        }
    }

    public boolean isFollowing(UserBean user) {
        // Example: after followUser(5), a user with auid 5, fid 3 and fuid 9 has no exact row, but
        // auid is nonzero and (5, 0, 0) exists, so the result is true. When auid is 0 the second
        // lookup is skipped, so such a user matches only exactly.
        return find(user.getAuid(), user.getFid(), user.getFuid()) != null
                || user.getAuid() != 0 && find(user.getAuid(), 0, 0) != null;
    }

}
