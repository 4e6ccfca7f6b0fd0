/*
 * Builds one DAO per table for a session over a shared database. Each DAO gets its own cloned
 * config with the requested identity scope. Each is also registered against its entity class, so
 * the base session's generic calls can find a DAO by entity type. The getters return these same
 * instances for the life of the session.
 */
package com.melvodex.base.cache.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** One session over the local database, holding a DAO per table. */
public class DaoSession extends AbstractDaoSession {
    /**
     * Set once in the constructor; all of them work on this session's database.
     */
    private final ForumAccountDao forumAccountDao;
    private final MessageDao messageDao;
    private final PmBoxIdDao pmBoxIdDao;
    private final PushNotificationDao pushNotificationDao;
    private final SytariaDao sytariaDao;
    private final SubscribeTopicDao subscribeTopicDao;
    private final TkForumAdDao tkForumAdDao;
    private final AnnDao annDao;
    private final FollowRelationDao followRelationDao;
    private final FollowUserDao followUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // daoConfigMap must hold every DAO class used here, as DaoMaster registers them; each DAO
        // gets its own config clone.
        forumAccountDao = new ForumAccountDao(config(daoConfigMap, ForumAccountDao.class, type), this);
        messageDao = new MessageDao(config(daoConfigMap, MessageDao.class, type), this);
        pmBoxIdDao = new PmBoxIdDao(config(daoConfigMap, PmBoxIdDao.class, type), this);
        pushNotificationDao = new PushNotificationDao(config(daoConfigMap, PushNotificationDao.class, type), this);
        sytariaDao = new SytariaDao(config(daoConfigMap, SytariaDao.class, type), this);
        subscribeTopicDao = new SubscribeTopicDao(config(daoConfigMap, SubscribeTopicDao.class, type), this);
        tkForumAdDao = new TkForumAdDao(config(daoConfigMap, TkForumAdDao.class, type), this);
        annDao = new AnnDao(config(daoConfigMap, AnnDao.class, type), this);
        followRelationDao = new FollowRelationDao(config(daoConfigMap, FollowRelationDao.class, type), this);
        followUserDao = new FollowUserDao(config(daoConfigMap, FollowUserDao.class, type), this);
        // Registering by entity class lets the base session's generic methods, such as insert or
        // load by class, reach the right DAO; an entity left out cannot be handled that way.
        registerDao(com.melvodex.base.cache.dao.entity.ForumAccount.class, forumAccountDao);
        registerDao(com.melvodex.base.cache.dao.entity.Message.class, messageDao);
        registerDao(com.melvodex.base.cache.dao.entity.PmBoxId.class, pmBoxIdDao);
        registerDao(com.melvodex.base.cache.dao.entity.PushNotification.class, pushNotificationDao);
        registerDao(com.melvodex.base.cache.dao.entity.Sytaria.class, sytariaDao);
        registerDao(com.melvodex.base.cache.dao.entity.SubscribeTopic.class, subscribeTopicDao);
        registerDao(com.melvodex.base.cache.dao.entity.TkForumAd.class, tkForumAdDao);
        registerDao(com.melvodex.base.cache.dao.entity.Ann.class, annDao);
        registerDao(com.melvodex.base.cache.dao.entity.FollowRelation.class, followRelationDao);
        registerDao(com.melvodex.base.cache.dao.entity.FollowUser.class, followUserDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // map.get returns null for an unregistered DAO class, and clone then throws
        // NullPointerException. Cloning leaves the master's shared config untouched when this
        // session's scope is set.
        DaoConfig config = map.get(daoClass).clone();
        // Gives this DAO its own identity scope of the requested type, so separate sessions do not
        // share cached entities.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls in one session
     * reach the same DAO and identity scope.
     */
    public ForumAccountDao getForumAccountDao() {
        return forumAccountDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public PmBoxIdDao getPmBoxIdDao() {
        return pmBoxIdDao;
    }

    public PushNotificationDao getPushNotificationDao() {
        return pushNotificationDao;
    }

    public SytariaDao getSytariaDao() {
        return sytariaDao;
    }

    public SubscribeTopicDao getSubscribeTopicDao() {
        return subscribeTopicDao;
    }

    public TkForumAdDao getTkForumAdDao() {
        return tkForumAdDao;
    }

    public AnnDao getAnnDao() {
        return annDao;
    }

    public FollowUserDao getFollowUserDao() {
        return followUserDao;
    }

    public FollowRelationDao getFollowRelationDao() {
        return followRelationDao;
    }
}
