/*
 * Stores follow relations in FOLLOW_RELATION. Each row ties a forum id and a follower id to a
 * followed user's id, name and avatar. The public methods build on find, which looks up a relation
 * by its three ids, and on save. save updates the name and avatar of an existing relation or
 * creates a new one, so repeated saves refresh a row rather than add another. Row mapping follows
 * the Properties ordinals in bindValues and readEntity.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.FollowRelation;
import com.melvodex.base.model.UserBean;
import java.util.ArrayList;
import session.UserSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "FOLLOW_RELATION". */
public class FollowRelationDao extends AbstractDao<FollowRelation, Long> {

    public static final String TABLENAME = "FOLLOW_RELATION";

    /** Properties of entity FollowRelation, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the table's column order and the cursor offsets read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, Integer.class, "fid", false, "FID");
        public final static Property Uid = new Property(2, Integer.class, "uid", false, "UID");
        public final static Property FollowingUid = new Property(3, Integer.class, "followingUid", false, "FOLLOWING_UID");
        public final static Property FollowingName = new Property(4, String.class, "followingName", false, "FOLLOWING_NAME");
        public final static Property FollowingAvatar = new Property(5, String.class, "followingAvatar", false, "FOLLOWING_AVATAR");
    }

    public FollowRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"FID\" INTEGER," +
                "\"UID\" INTEGER," +
                "\"FOLLOWING_UID\" INTEGER," +
                "\"FOLLOWING_NAME\" TEXT," +
                "\"FOLLOWING_AVATAR\" TEXT);");
        // One row per forum, follower and followed-user triple; inserting a new entity with an
        // existing triple through insertOrReplace replaces that row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FOLLOW_RELATION_KEY ON \"FOLLOW_RELATION\" (\"FID\",\"UID\",\"FOLLOWING_UID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_RELATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowRelation entity) {
        // The statement is reused, so old bindings are cleared. A null field stays NULL, and a
        // null id lets the row id be assigned.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer fid = entity.getFid();
        if (fid != null) {
            // The int ids are widened to long for binding and read back with getInt.
            stmt.bindLong(2, fid);
        }
        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
        Integer followingUid = entity.getFollowingUid();
        if (followingUid != null) {
            stmt.bindLong(4, followingUid);
        }
        String followingName = entity.getFollowingName();
        if (followingName != null) {
            stmt.bindString(5, followingName);
        }
        String followingAvatar = entity.getFollowingAvatar();
        if (followingAvatar != null) {
            stmt.bindString(6, followingAvatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FollowRelation readEntity(Cursor cursor, int offset) {
        FollowRelation entity = new FollowRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each id column is null-checked, so a NULL stays null instead of becoming 0.
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFollowingUid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFollowingName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollowingAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(FollowRelation entity, long rowId) {
        // Copies the assigned row id back into the entity, so a later save found by find updates
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowRelation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    private FollowRelation find(int fid, int uid, int followingUid) {
        // limit(1) loads at most one row, and unique returns null when none matches.
        return queryBuilder().where(Properties.Fid.eq(fid), Properties.Uid.eq(uid),
                Properties.FollowingUid.eq(followingUid)).limit(1).unique();
    }

    private void save(int fid, int uid, int followingUid, String name, String avatar) {
        // Looking up first keeps the existing row id, so insertOrReplace rewrites that row. Saving
        // follower 3 following 9 in forum 12 twice, with a new name, leaves one row holding the
        // second name.
        FollowRelation relation = find(fid, uid, followingUid);
        if (relation == null) {
            relation = new FollowRelation();
            relation.setFid(fid);
            relation.setUid(uid);
            relation.setFollowingUid(followingUid);
        }
        // Name and avatar are overwritten on every save, with nulls if the user has none.
        relation.setFollowingName(name);
        relation.setFollowingAvatar(avatar);
        insertOrReplace(relation);
    }

    /** Records that forum user {@code uid} of forum {@code fid} follows the given members. */
    public void saveFollowingInForum(int fid, int uid, UserBean[] users) {
        // Each user gets its own lookup and write; an empty array saves nothing, and a null
        // element throws.
        for (UserBean user : users) {
            save(fid, uid, user.getFuid(), user.getForumUsername(), user.getForumAvatarUrl());
        }
    }

    /** The members forum user {@code uid} follows in forum {@code fid}. */
    public ArrayList<UserBean> getFollowingInForum(int fid, int uid) {
        ArrayList<UserBean> users = new ArrayList<>();
        // Builds partial UserBeans from the stored columns only: forum id, followed id, name and
        // avatar. The list follows query order, and it is empty when no follows are stored.
        for (FollowRelation relation : queryBuilder().where(Properties.Fid.eq(fid), Properties.Uid.eq(uid)).list()) {
            UserBean user = new UserBean();
            user.setFid(fid);
            user.setFuid(relation.getFollowingUid());
            user.setForumUsername(relation.getFollowingName());
            user.setForumAvatarUrl(relation.getFollowingAvatar());
            users.add(user);
        }
        return users;
    }

    public boolean isForumFollowing(int fid, int uid, int followingUid) {
        // True only when the exact triple is stored.
        return find(fid, uid, followingUid) != null;
    }

    public void deleteFollowingInForum(int fid, int uid, int followingUid) {
        FollowRelation relation = find(fid, uid, followingUid);
        // Deleting a relation that is not stored does nothing.
        if (relation != null) {
            delete(relation);
        }
    }

    /** App-level follows are kept with forum id 0, under the signed-in app account. */
    public void saveFollowingInMelvodex(UserBean user) {
        // The follower is the session's app account id, the followed user is keyed by auid, and
        // the app-level name and avatar are stored instead of the forum ones.
        save(0, UserSession.getInstance().getAuId(), user.getAuid(), user.getTapaUsername(), user.getTapaAvatarUrl());
    }

    public void deleteFollowingInMelvodex(int auid) {
        // Uses forum 0 and the session's account id, as saveFollowingInMelvodex does, so only
        // follows saved under the current account are removed.
        deleteFollowingInForum(0, UserSession.getInstance().getAuId(), auid);
    }

}
