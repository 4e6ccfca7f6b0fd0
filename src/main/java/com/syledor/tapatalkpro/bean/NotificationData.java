/*
 * Holds one notification as plain fields with getters and setters, plus two fixed whitelists of
 * type and award-subtype strings. It also has one derived flag, isSupportByo, computed from the
 * attached forum object; every other accessor stores or returns a field as it stands. Strings stay
 * null, numbers 0 and flags false until set, while the user and display-item lists start empty.
 */
package com.syledor.tapatalkpro.bean;

import com.melvodex.base.model.MelvodexForum;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** One notification of a forum or of the app (reply, mention, follow, message...). */
public class NotificationData {
    private String id;
    /**
     * Matched against the type whitelist by exact, case-sensitive comparison, so "pm" is in it and
     * "PM" is not.
     */
    private String notificationType;
    private String subType;
    private String feedId;
    private String forumId;
    /**
     * Held apart from the forum object below, so setting one does not change the other.
     */
    private String forumName;
    private String forumIconUrl;
    private String postId;
    private String sytaRiaId;
    private String sytaRiaName;
    private String title;
    private String content;
    private String msg;
    private String notificationImageUrl;
    /**
     * Spelled "Avtar" in the field and in both accessors, so use that spelling when calling them.
     */
    private String lastAuthorAvtar;
    private String lastAuthorName;
    private String lastAuthorId;
    /**
     * A field of its own, not derived from lastAuthorName or userName; each one is set separately.
     */
    private String displayAuthorName;
    private String userName;
    private String fuid;
    private String taskId;
    private String taskName;
    private String tokenType;
    /**
     * tokenCount and airDropCount are separate counts with no link between them here, and both
     * stay 0 until set.
     */
    private int tokenCount;
    private int airDropCount;
    /**
     * Set on its own, not derived from the size of userList.
     */
    private int authorCount;
    /**
     * Kept as an int, so any value beyond the int range must be narrowed before it is set.
     */
    private int time;
    private int group;
    /**
     * Stored apart from the counters of a notification page, so changing it here updates no unread
     * count.
     */
    private boolean unread;
    private boolean muteStatus;
    private boolean newItem;
    private boolean showBadgeNumber;
    /**
     * Read by isSupportByo, where a null forum counts as supported.
     */
    private MelvodexForum melvodexForum;
    /**
     * Both lists are typed as lists of Object, so callers must cast each element to what they
     * stored.
     */
    private ArrayList<Object> userList = new ArrayList<>();
    private ArrayList<Object> displayItemList = new ArrayList<>();
    /** The notification types the app shows; others are dropped when read. */
    public static final Set<String> NOTIFICATION_TYPE_WHITE_LIST = new HashSet<>(Arrays.asList("activation", "award",
            "blog", "conv", "conv_invite", "follow", "follows_topic", "like", "mypm", "new_user", "newtopic",
            "pending_post", "pending_topic", "pending_user", "pm", "quote", "sub", "tag", "task_finish", "thank"));
    /** The award notifications the app can show. */
    public static final Set<String> AWARD_SUBTYPE_WHITELIST = new HashSet<>(Arrays.asList("generic_award",
            "award_one_month_vip"));


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumIconUrl() {
        return forumIconUrl;
    }

    public void setForumIconUrl(String forumIconUrl) {
        this.forumIconUrl = forumIconUrl;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSytaRiaId() {
        return sytaRiaId;
    }

    public void setSytaRiaId(String sytaRiaId) {
        this.sytaRiaId = sytaRiaId;
    }

    public String getSytaRiaName() {
        return sytaRiaName;
    }

    public void setSytaRiaName(String sytaRiaName) {
        this.sytaRiaName = sytaRiaName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNotificationImageUrl() {
        return notificationImageUrl;
    }

    public void setNotificationImageUrl(String notificationImageUrl) {
        this.notificationImageUrl = notificationImageUrl;
    }

    public String getLastAuthorAvtar() {
        return lastAuthorAvtar;
    }

    public void setLastAuthorAvtar(String lastAuthorAvtar) {
        this.lastAuthorAvtar = lastAuthorAvtar;
    }

    public String getLastAuthorName() {
        return lastAuthorName;
    }

    public void setLastAuthorName(String lastAuthorName) {
        this.lastAuthorName = lastAuthorName;
    }

    public String getLastAuthorId() {
        return lastAuthorId;
    }

    public void setLastAuthorId(String lastAuthorId) {
        this.lastAuthorId = lastAuthorId;
    }

    public String getDisplayAuthorName() {
        return displayAuthorName;
    }

    public void setDisplayAuthorName(String displayAuthorName) {
        this.displayAuthorName = displayAuthorName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getTokenCount() {
        return tokenCount;
    }

    public void setTokenCount(int tokenCount) {
        this.tokenCount = tokenCount;
    }

    public int getAirDropCount() {
        return airDropCount;
    }

    public void setAirDropCount(int airDropCount) {
        this.airDropCount = airDropCount;
    }

    public int getAuthorCount() {
        return authorCount;
    }

    public void setAuthorCount(int authorCount) {
        this.authorCount = authorCount;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public boolean isNewItem() {
        return newItem;
    }

    /**
     * Named setIsNewItem while the getter is isNewItem, so code that pairs accessors by property
     * name must use this name.
     */
    public void setIsNewItem(boolean newItem) {
        this.newItem = newItem;
    }

    public boolean isShowBadgeNumber() {
        return showBadgeNumber;
    }

    public void setShowBadgeNumber(boolean showBadgeNumber) {
        this.showBadgeNumber = showBadgeNumber;
    }

    public MelvodexForum getMelvodexForum() {
        return melvodexForum;
    }

    public void setMelvodexForum(MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
    }

    /**
     * Returns the live list, so adding to it changes this notification. The setter replaces the
     * list, and passing null there replaces the empty default.
     */
    public ArrayList<Object> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<Object> userList) {
        this.userList = userList;
    }

    public ArrayList<Object> getDisplayItemList() {
        return displayItemList;
    }

    public void setDisplayItemList(ArrayList<Object> displayItemList) {
        this.displayItemList = displayItemList;
    }

    /** This app shows it: its forum has no own (rebranded) app. */
    public boolean isSupportByo() {
        // Supported when the forum is null, has no store url, or has an empty one: a url of ""
        // gives true, and any non-empty url gives false. The null check on the forum comes first,
        // so getByoStoreUrl is called only on a forum that is present.
        return melvodexForum == null || melvodexForum.getByoStoreUrl() == null || melvodexForum.getByoStoreUrl().isEmpty();
    }
}
