/*
 * Lazily opens the "tkforum.db" database and keeps one DaoSession for the whole process, and the
 * static getters hand out the table DAOs from that session. getSession and close are synchronized
 * on the class, so opening and closing never interleave. The first call needs MelvodexApp.instance
 * to be set already, because its application context is used to open the database.
 */
package com.melvodex.base.cache.dao;

import android.content.Context;

import com.syledor.tapatalkpro.MelvodexApp;

/** Holds the one session over the app's local database, opened on first use. */
public class TkForumDaoCore {
    private static final String DB_NAME = "tkforum.db";
    /**
     * helper and session are set together and cleared together, so session is non-null only while
     * helper holds an open database.
     */
    private static DaoMaster.OpenHelper helper;
    private static DaoSession session;

    public static synchronized DaoSession getSession() {
        if (session == null) {
            Context context = MelvodexApp.instance.getApplicationContext();
            helper = new DaoMaster.OpenHelper(context, DB_NAME);
            // The session is built over a writable database, so every DAO it hands out can both
            // read and write.
            session = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return session;
    }

    /** Closes the database; the next call opens it again (as after a restart of the app). */
    public static synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        // DAOs fetched before close belong to the old session, so callers should ask the getters
        // again after closing.
        session = null;
    }

    public static ForumAccountDao getForumAccountDao() {
        // Every getter goes through getSession, so the first DAO request opens the database.
        return getSession().getForumAccountDao();
    }

    public static MessageDao getMessageDao() {
        return getSession().getMessageDao();
    }

    public static PmBoxIdDao getPmBoxIdDao() {
        return getSession().getPmBoxIdDao();
    }

    public static PushNotificationDao getPushNotificationDao() {
        return getSession().getPushNotificationDao();
    }

    public static SytariaDao getSytariaDao() {
        return getSession().getSytariaDao();
    }

    public static SubscribeTopicDao getSubscribeTopicService() {
        return getSession().getSubscribeTopicDao();
    }

    public static TkForumAdDao getTkForumAdDao() {
        return getSession().getTkForumAdDao();
    }

    public static AnnDao getAnnDao() {
        return getSession().getAnnDao();
    }

    public static FollowUserDao getFollowUserDao() {
        return getSession().getFollowUserDao();
    }

    public static FollowRelationDao getFollowRelationDao() {
        return getSession().getFollowRelationDao();
    }
}
