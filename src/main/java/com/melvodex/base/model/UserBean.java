/*
 * Holds one user's data for display, filled field by field through setters that check nothing, so
 * unset fields stay null, zero or false. Related fields are not kept in step: the three
 * last-activity fields, and vipStatus beside vipPlus and tempVip, are each set on their own. Three
 * read-only methods at the end derive values: two pick a name or fall back to another, and isVip
 * reads vipStatus. Every field is a primitive, a String or a Date, all serializable, so Java
 * serialization can write the whole object.
 */
package com.melvodex.base.model;

import java.io.Serializable;
import java.util.Date;

/** A user as lists show one: a forum member, an app account, or both. */
public class UserBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping a field makes objects written before the change fail to read back.
     */
    private int auid;
    private int fid;
    private int fuid;
    private int ledgerAuid;
    private String email;
    private String userName;
    private String forumName;
    private String tapaUsername;
    private String tapaAvatarUrl;
    private String forumUsername;
    private String forumUserDisplayName;
    private String forumAvatarUrl;
    /**
     * The last-activity text, Date and int timestamp are stored separately: setting one leaves the
     * other two as they were, so a caller that needs them to agree must set all three.
     */
    private String lastActivity;
    private Date lastActivityTime;
    /**
     * As an int, the timestamp can hold values only up to 2147483647.
     */
    private int lastActivityTimestamp;
    private String userIdentity;
    /**
     * Only isVip reads this, treating any positive value as VIP; the boolean flags below are set
     * separately and are not derived from it.
     */
    private int vipStatus;
    private int followingCount;
    private int followerCount;
    private boolean vipPlus;
    private boolean lightHouse;
    private boolean tempVip;
    private boolean chatAble;
    private boolean approved;
    private boolean invited;
    private boolean online;
    private boolean blocking;
    /**
     * The field shares its name with the getter isFollowing(), while its setter is setIsFollowing
     * rather than setFollowing.
     */
    private boolean isFollowing;
    private boolean forumProfileEnable;

    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFuid() {
        return fuid;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public int getLedgerAuid() {
        return ledgerAuid;
    }

    public void setLedgerAuid(int ledgerAuid) {
        this.ledgerAuid = ledgerAuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getTapaUsername() {
        return tapaUsername;
    }

    public void setTapaUsername(String tapaUsername) {
        this.tapaUsername = tapaUsername;
    }

    public String getTapaAvatarUrl() {
        return tapaAvatarUrl;
    }

    public void setTapaAvatarUrl(String tapaAvatarUrl) {
        this.tapaAvatarUrl = tapaAvatarUrl;
    }

    public String getForumUsername() {
        return forumUsername;
    }

    public void setForumUsername(String forumUsername) {
        this.forumUsername = forumUsername;
    }

    public String getForumUserDisplayName() {
        return forumUserDisplayName;
    }

    public void setForumUserDisplayName(String forumUserDisplayName) {
        this.forumUserDisplayName = forumUserDisplayName;
    }

    public String getForumAvatarUrl() {
        return forumAvatarUrl;
    }

    public void setForumAvatarUrl(String forumAvatarUrl) {
        this.forumAvatarUrl = forumAvatarUrl;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public Date getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(Date lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public int getLastActivityTimestamp() {
        return lastActivityTimestamp;
    }

    public void setLastActivityTimestamp(int lastActivityTimestamp) {
        this.lastActivityTimestamp = lastActivityTimestamp;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isVipPlus() {
        return vipPlus;
    }

    public void setVipPlus(boolean vipPlus) {
        this.vipPlus = vipPlus;
    }

    public boolean isLightHouse() {
        return lightHouse;
    }

    public void setLightHouse(boolean lightHouse) {
        this.lightHouse = lightHouse;
    }

    public boolean isTempVip() {
        return tempVip;
    }

    public void setTempVip(boolean tempVip) {
        this.tempVip = tempVip;
    }

    public boolean isChatAble() {
        return chatAble;
    }

    public void setChatAble(boolean chatAble) {
        this.chatAble = chatAble;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public boolean isForumProfileEnable() {
        return forumProfileEnable;
    }

    public void setForumProfileEnable(boolean forumProfileEnable) {
        this.forumProfileEnable = forumProfileEnable;
    }

    /** The forum display name, or the user name where the forum gave none. */
    public String getForumUserDisplayNameOrUserName() {
        // Null and empty both count as missing: a display name of "" and a user name of "bob" give
        // "bob". When both are missing the result is forumUsername as it stands, which may itself
        // be null or empty.
        return forumUserDisplayName == null || forumUserDisplayName.isEmpty() ? forumUsername : forumUserDisplayName;
    }

    /** The forum user name, or the app account's name where the forum gave none. */
    public String getForumUsernameOrTapaUserName() {
        // The same rule one step over: a null or "" forumUsername yields tapaUsername, returned
        // unchecked and possibly null. forumUserDisplayName plays no part here.
        return forumUsername == null || forumUsername.isEmpty() ? tapaUsername : forumUsername;
    }

    public boolean isVip() {
        // Zero, the default, and negative values give false; vipStatus 3 gives true, -1 gives
        // false. vipPlus and tempVip are not consulted.
        return vipStatus > 0;
    }
}
