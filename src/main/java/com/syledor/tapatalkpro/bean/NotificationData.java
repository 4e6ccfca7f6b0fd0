package com.syledor.tapatalkpro.bean;

import com.melvodex.base.model.MelvodexForum;
import java.util.ArrayList;

/** One notification of a forum or of the app (reply, mention, follow, message...). */
public class NotificationData {
    private String id;
    private String notificationType;
    private String subType;
    private String feedId;
    private String forumId;
    private String forumName;
    private String postId;
    private String sytaRiaId;
    private String sytaRiaName;
    private String title;
    private int group;
    private boolean unread;
    private boolean newItem;
    private boolean showBadgeNumber;
    private MelvodexForum melvodexForum;
    private ArrayList<Object> userList = new ArrayList<>();
    private ArrayList<Object> displayItemList = new ArrayList<>();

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

    public boolean isNewItem() {
        return newItem;
    }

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
}
