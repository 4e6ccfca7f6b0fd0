/*
 * Maps Sytaria entities to and from the SYTARIA table through greenDAO, and adds lookups that are
 * scoped to one forum. AbstractDao drives inserts, updates and loads: it calls bindValues to fill
 * a prepared statement, readKey and readEntity to rebuild objects from a cursor row, and
 * updateKeyAfterInsert to copy back the row id that SQLite generated. The column order in
 * Properties, createTable, bindValues and readEntity must stay the same, because all four address
 * columns by position. Every query helper starts from ofForum, so its results only ever hold rows
 * with one MELVODEX_FORUM_ID value.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.Sytaria;
import java.util.List;
import java.util.ArrayList;
import de.greenrobot.dao.query.QueryBuilder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SYTARIA". */
public class SytariaDao extends AbstractDao<Sytaria, Long> {

    public static final String TABLENAME = "SYTARIA";

    /** Properties of entity Sytaria, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * A Property's first argument is its column position. bindValues binds at position plus
         * one, and readEntity reads cursor column offset plus position. Adding or moving a column
         * means changing all four places together. Only Id is marked as the primary key, and it
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MelvodexForumId = new Property(1, String.class, "melvodexForumId", false, "MELVODEX_FORUM_ID");
        public final static Property SytariaId = new Property(2, String.class, "sytariaId", false, "SYTARIA_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property ParentForumId = new Property(5, String.class, "parentForumId", false, "PARENT_FORUM_ID");
        public final static Property ParentForumName = new Property(6, String.class, "parentForumName", false, "PARENT_FORUM_NAME");
        public final static Property CategoryForumId = new Property(7, String.class, "categoryForumId", false, "CATEGORY_FORUM_ID");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property LogoUrl = new Property(9, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property MelvodexForumLogo = new Property(10, String.class, "melvodexForumLogo", false, "MELVODEX_FORUM_LOGO");
        public final static Property MelvodexForumName = new Property(11, String.class, "melvodexForumName", false, "MELVODEX_FORUM_NAME");
        /**
         * The tree queries below treat LEVEL 0 as the top level, so a row with a NULL level never
         * counts as top level.
         */
        public final static Property Level = new Property(12, Integer.class, "level", false, "LEVEL");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, or as NULL when unset. readEntity turns
         * any nonzero value into true.
         */
        public final static Property IsCategory = new Property(13, Boolean.class, "isCategory", false, "IS_CATEGORY");
        public final static Property SubOnly = new Property(14, Boolean.class, "subOnly", false, "SUB_ONLY");
        public final static Property IsProtected = new Property(15, Boolean.class, "isProtected", false, "IS_PROTECTED");
        public final static Property Subscribe = new Property(16, Boolean.class, "subscribe", false, "SUBSCRIBE");
        public final static Property CanSubscribe = new Property(17, Boolean.class, "canSubscribe", false, "CAN_SUBSCRIBE");
        public final static Property CanCreatePoll = new Property(18, Boolean.class, "canCreatePoll", false, "CAN_CREATE_POLL");
        public final static Property HasChild = new Property(19, Boolean.class, "hasChild", false, "HAS_CHILD");
        public final static Property HasNotificationMode = new Property(20, Boolean.class, "hasNotificationMode", false, "HAS_NOTIFICATION_MODE");
        public final static Property NotificationMode = new Property(21, Integer.class, "notificationMode", false, "NOTIFICATION_MODE");
        public final static Property MuteStatus = new Property(22, Boolean.class, "muteStatus", false, "MUTE_STATUS");
        public final static Property FromForumData = new Property(23, Boolean.class, "fromForumData", false, "FROM_FORUM_DATA");
        /**
         * Holds JSON array text as an opaque string that this DAO never parses.
         */
        public final static Property ImagesJSONArrayString = new Property(24, String.class, "imagesJSONArrayString", false, "IMAGES_JSONARRAY_STRING");
    }

    public SytariaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its unique index are created with IF NOT
        // EXISTS, so running this against an existing schema changes nothing. With false, a second
        // call throws because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYTARIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"MELVODEX_FORUM_ID\" TEXT," +
                "\"SYTARIA_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"PARENT_FORUM_ID\" TEXT," +
                "\"PARENT_FORUM_NAME\" TEXT," +
                "\"CATEGORY_FORUM_ID\" TEXT," +
                "\"URL\" TEXT," +
                "\"LOGO_URL\" TEXT," +
                "\"MELVODEX_FORUM_LOGO\" TEXT," +
                "\"MELVODEX_FORUM_NAME\" TEXT," +
                "\"LEVEL\" INTEGER," +
                "\"IS_CATEGORY\" INTEGER," +
                "\"SUB_ONLY\" INTEGER," +
                "\"IS_PROTECTED\" INTEGER," +
                "\"SUBSCRIBE\" INTEGER," +
                "\"CAN_SUBSCRIBE\" INTEGER," +
                "\"CAN_CREATE_POLL\" INTEGER," +
                "\"HAS_CHILD\" INTEGER," +
                "\"HAS_NOTIFICATION_MODE\" INTEGER," +
                "\"NOTIFICATION_MODE\" INTEGER," +
                "\"MUTE_STATUS\" INTEGER," +
                "\"FROM_FORUM_DATA\" INTEGER," +
                "\"IMAGES_JSONARRAY_STRING\" TEXT);");
        // A pair of MELVODEX_FORUM_ID and SYTARIA_ID may appear only once, so inserting a second
        // row with the same pair fails with a constraint error. SQLite treats NULLs as distinct in
        // a unique index, so rows with a null in either column are not held to this rule.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SYTARIA_KEY ON \"SYTARIA\" (\"MELVODEX_FORUM_ID\",\"SYTARIA_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. SQLite drops the table's
        // index along with it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYTARIA\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Sytaria entity) {
        // The statement is reused for each entity, so the old bindings are cleared first. A field
        // that is null below then stays unbound and is written as SQL NULL, not as the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, so on insert AUTOINCREMENT picks the next row
            // id, and updateKeyAfterInsert then stores it in the entity.
            stmt.bindLong(1, id);
        }
        String melvodexForumId = entity.getMelvodexForumId();
        if (melvodexForumId != null) {
            stmt.bindString(2, melvodexForumId);
        }
        String sytariaId = entity.getSytariaId();
        if (sytariaId != null) {
            stmt.bindString(3, sytariaId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        String parentForumId = entity.getParentForumId();
        if (parentForumId != null) {
            stmt.bindString(6, parentForumId);
        }
        String parentForumName = entity.getParentForumName();
        if (parentForumName != null) {
            stmt.bindString(7, parentForumName);
        }
        String categoryForumId = entity.getCategoryForumId();
        if (categoryForumId != null) {
            stmt.bindString(8, categoryForumId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(10, logoUrl);
        }
        String melvodexForumLogo = entity.getMelvodexForumLogo();
        if (melvodexForumLogo != null) {
            stmt.bindString(11, melvodexForumLogo);
        }
        String melvodexForumName = entity.getMelvodexForumName();
        if (melvodexForumName != null) {
            stmt.bindString(12, melvodexForumName);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer is widened to long for binding. NOTIFICATION_MODE at position 22 is
            // bound the same way.
            stmt.bindLong(13, level);
        }
        Boolean isCategory = entity.getIsCategory();
        if (isCategory != null) {
            // true is written as 1 and false as 0, while a null Boolean stays NULL. That gives
            // three states, which the subscribe and sub-only queries below tell apart.
            stmt.bindLong(14, isCategory ? 1L : 0L);
        }
        Boolean subOnly = entity.getSubOnly();
        if (subOnly != null) {
            stmt.bindLong(15, subOnly ? 1L : 0L);
        }
        Boolean isProtected = entity.getIsProtected();
        if (isProtected != null) {
            stmt.bindLong(16, isProtected ? 1L : 0L);
        }
        Boolean subscribe = entity.getSubscribe();
        if (subscribe != null) {
            stmt.bindLong(17, subscribe ? 1L : 0L);
        }
        Boolean canSubscribe = entity.getCanSubscribe();
        if (canSubscribe != null) {
            stmt.bindLong(18, canSubscribe ? 1L : 0L);
        }
        Boolean canCreatePoll = entity.getCanCreatePoll();
        if (canCreatePoll != null) {
            stmt.bindLong(19, canCreatePoll ? 1L : 0L);
        }
        Boolean hasChild = entity.getHasChild();
        if (hasChild != null) {
            stmt.bindLong(20, hasChild ? 1L : 0L);
        }
        Boolean hasNotificationMode = entity.getHasNotificationMode();
        if (hasNotificationMode != null) {
            stmt.bindLong(21, hasNotificationMode ? 1L : 0L);
        }
        Integer notificationMode = entity.getNotificationMode();
        if (notificationMode != null) {
            stmt.bindLong(22, notificationMode);
        }
        Boolean muteStatus = entity.getMuteStatus();
        if (muteStatus != null) {
            stmt.bindLong(23, muteStatus ? 1L : 0L);
        }
        Boolean fromForumData = entity.getFromForumData();
        if (fromForumData != null) {
            stmt.bindLong(24, fromForumData ? 1L : 0L);
        }
        String imagesJSONArrayString = entity.getImagesJSONArrayString();
        if (imagesJSONArrayString != null) {
            stmt.bindString(25, imagesJSONArrayString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column at offset holds _id. A NULL there gives a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Sytaria readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the overload below, so both read paths share
        // one column mapping.
        Sytaria entity = new Sytaria();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sytaria entity, int offset) {
        // offset is where this entity's columns begin in the cursor; it is greater than zero when
        // other columns come before them in the row. Each read is guarded by isNull because the
        // primitive cursor getters cannot return null, so an unset value would otherwise come back
        // as a number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMelvodexForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSytariaId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentForumId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentForumName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryForumId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMelvodexForumLogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMelvodexForumName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLevel(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // A stored 1 reads back as true and 0 as false. Any other nonzero number, for example 2,
        // also reads as true.
        entity.setIsCategory(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setSubOnly(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsProtected(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setSubscribe(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setCanSubscribe(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCanCreatePoll(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setHasChild(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setHasNotificationMode(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setNotificationMode(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMuteStatus(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setFromForumData(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setImagesJSONArrayString(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    @Override
    protected Long updateKeyAfterInsert(Sytaria entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it on the entity lets later updates
        // and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sytaria entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run in-place updates on these entities.
        return true;
    }

    private QueryBuilder<Sytaria> ofForum(String fid) {
        // The base of every lookup below. Each later where() call adds conditions that are joined
        // to this one with AND.
        return queryBuilder().where(Properties.MelvodexForumId.eq(fid));
    }

    public Sytaria fetchSytaria(String fid, String sytariaId) {
        // limit(1) keeps unique() from failing when several rows match, and unique() returns null
        // when no row matches. Because of the unique index, a pair of non-null values matches at
        // most one row anyway.
        return ofForum(fid).where(Properties.SytariaId.eq(sytariaId)).limit(1).unique();
    }

    public Sytaria fetchSytaria(int fid, String sytariaId) {
        // Turns the number into its decimal text, for example 42 into "42", because
        // MELVODEX_FORUM_ID is a TEXT column and is compared as a string.
        return fetchSytaria(String.valueOf(fid), sytariaId);
    }

    /** All subforums stored for a forum. */
    public ArrayList<Sytaria> fetForumData(int fid) {
        // Copies the query result into a new ArrayList so the caller gets that concrete type.
        return new ArrayList<>(ofForum(String.valueOf(fid)).list());
    }

    /** The top level of a forum's subforum tree, at most {@code limit} entries, by name. */
    public List<Sytaria> fetchCategoryDataOrderAscByName(String fid, int limit) {
        // Only rows whose LEVEL is exactly 0 match. NAME sorts in SQLite's default binary order,
        // so uppercase letters come before lowercase. limit caps the count: limit 5 returns the
        // first five names.
        return ofForum(fid).where(Properties.Level.eq(0)).orderAsc(Properties.Name).limit(limit).list();
    }

    /** The top level of a forum's subforum tree. */
    public ArrayList<Sytaria> fetchCategoryData(String fid) {
        // Matches the same rows as the method above, but with no ordering or limit, so the order
        // is whatever SQLite returns.
        return new ArrayList<>(ofForum(fid).where(Properties.Level.eq(0)).list());
    }

    public ArrayList<Sytaria> fetchChildData(String fid, String parentId) {
        // Returns only direct children, meaning rows whose PARENT_FORUM_ID equals parentId. Deeper
        // levels need one call per parent.
        return new ArrayList<>(ofForum(fid).where(Properties.ParentForumId.eq(parentId)).list());
    }

    public ArrayList<Sytaria> fetchSubscribeSubforums(String fid) {
        // Matches only rows stored with SUBSCRIBE = 1. Rows holding NULL or 0 are left out.
        return new ArrayList<>(ofForum(fid).where(Properties.Subscribe.eq(true)).list());
    }

    public List<Sytaria> getSubscribeSubforums(int fid) {
        // Same rows as fetchSubscribeSubforums, after turning fid into its decimal text.
        return fetchSubscribeSubforums(String.valueOf(fid));
    }

    public List<Sytaria> getSubscribeSubforumsOrderbyAsc(int fid) {
        // Same subscribed rows as above, sorted by NAME in ascending order.
        return ofForum(String.valueOf(fid)).where(Properties.Subscribe.eq(true)).orderAsc(Properties.Name).list();
    }

    public List<Sytaria> getNonSubonlySubscribeSubforumsOrderByNameAsc(int fid) {
        // Conditions passed in one where() call are joined with AND, so a row must be subscribed
        // and also have SUB_ONLY either NULL or false.
        return new ArrayList<>(ofForum(String.valueOf(fid)).where(Properties.Subscribe.eq(true), notSubOnly())
                .orderAsc(Properties.Name).list());
    }

    public ArrayList<Sytaria> fetchUnSubscribedAndNotSubonlyData(String fid) {
        // The OR on SUBSCRIBE is needed because NULL never equals false in SQL. Without isNull,
        // rows that never got a subscribe value would be dropped. Among rows that are not
        // sub-only, this returns exactly the rows that fetchSubscribeSubforums leaves out.
        return new ArrayList<>(ofForum(fid).where(notSubOnly(),
                queryBuilder().or(Properties.Subscribe.isNull(), Properties.Subscribe.eq(false))).list());
    }

    /** Subforums that hold topics: not sub-only and not links to elsewhere. */
    public ArrayList<Sytaria> fetchNotSubonlyAndNotLinkData(String fid) {
        // A row counts as a link when URL holds text. Both NULL and the empty string count as no
        // link.
        return new ArrayList<>(ofForum(fid).where(notSubOnly(),
                queryBuilder().or(Properties.Url.isNull(), Properties.Url.eq(""))).list());
    }

    public ArrayList<Sytaria> fetchDataWithKeywordNotSubonly(String fid, String keyword) {
        // The keyword is wrapped in % on both sides, so it can match anywhere in NAME. SQLite's
        // LIKE ignores case for ASCII letters, so "gen" matches "General". A % or _ inside keyword
        // also acts as a wildcard, and a null keyword becomes the text "null".
        return new ArrayList<>(ofForum(fid).where(notSubOnly(), Properties.Name.like("%" + keyword + "%")).list());
    }

    public void deleteDataWithFid(String fid) {
        // This bulk delete goes around the entity cache. Clearing identityScope afterwards stops
        // later loads from returning cached objects for rows that no longer exist. The whole scope
        // is cleared, so cached entities of other forums are dropped as well and are reloaded the
        // next time they are read.
        ofForum(fid).buildDelete().executeDeleteWithoutDetachingEntities();
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    private de.greenrobot.dao.query.WhereCondition notSubOnly() {
        // Treats a NULL SUB_ONLY like false, because eq(false) alone would skip rows that never
        // got a value. The query builder is only used to create this condition and is then thrown
        // away.
        return queryBuilder().or(Properties.SubOnly.isNull(), Properties.SubOnly.eq(false));
    }
}
