/*
 * Owns the local database schema. createAllTables and dropAllTables run every table's DDL, and
 * OpenHelper calls them as the platform opens the file. The constructor registers each DAO class,
 * so newSession can build a DaoSession from the resulting config map. The ten tables appear in the
 * same order in all three lists, and a new table must be added to each of them and to DaoSession.
 */
package com.melvodex.base.cache.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of the app's local database: creates the tables and opens sessions. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the open helper and the base class; raising it makes onUpgrade run on existing
     * installs.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ForumAccountDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        PmBoxIdDao.createTable(db, ifNotExists);
        PushNotificationDao.createTable(db, ifNotExists);
        SytariaDao.createTable(db, ifNotExists);
        SubscribeTopicDao.createTable(db, ifNotExists);
        TkForumAdDao.createTable(db, ifNotExists);
        AnnDao.createTable(db, ifNotExists);
        FollowRelationDao.createTable(db, ifNotExists);
        FollowUserDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ForumAccountDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        PmBoxIdDao.dropTable(db, ifExists);
        PushNotificationDao.dropTable(db, ifExists);
        SytariaDao.dropTable(db, ifExists);
        SubscribeTopicDao.dropTable(db, ifExists);
        TkForumAdDao.dropTable(db, ifExists);
        AnnDao.dropTable(db, ifExists);
        FollowRelationDao.dropTable(db, ifExists);
        FollowUserDao.dropTable(db, ifExists);
    }

    /** Creates the tables on first open; an older schema is dropped and made anew. */
    public static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name) {
            // No cursor factory is passed. The platform compares the file's stored version with
            // SCHEMA_VERSION to choose between onCreate and onUpgrade.
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false because a new file has no tables yet; a leftover table would make CREATE TABLE
            // throw.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every table is dropped with IF EXISTS and then recreated, so an upgrade discards all
            // cached rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass call adds a DaoConfig for that class to daoConfigMap, which
        // newSession hands to DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ForumAccountDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(PmBoxIdDao.class);
        registerDaoClass(PushNotificationDao.class);
        registerDaoClass(SytariaDao.class);
        registerDaoClass(SubscribeTopicDao.class);
        registerDaoClass(TkForumAdDao.class);
        registerDaoClass(AnnDao.class);
        registerDaoClass(FollowRelationDao.class);
        registerDaoClass(FollowUserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses a session-wide identity scope, so the same row loaded twice in one session yields
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to get a new entity on every
        // load.
        return new DaoSession(db, type, daoConfigMap);
    }
}
