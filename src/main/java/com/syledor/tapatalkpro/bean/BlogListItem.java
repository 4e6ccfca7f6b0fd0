package com.syledor.tapatalkpro.bean;

import com.melvodex.base.model.MelvodexForum;

/** A blog post (article) of a forum, as the feed and blog lists show it. */
public class BlogListItem {
    private String blogId;
    private String blogTitle;
    private String avatar;
    private String userId;
    private String userName;
    private String categoryCount;
    private String feedType;
    private String melvodexForumId;
    private MelvodexForum melvodexForum;
    private boolean forumFeedTopic;

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(String categoryCount) {
        this.categoryCount = categoryCount;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getMelvodexForumId() {
        return melvodexForumId;
    }

    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }

    public MelvodexForum getMelvodexForum() {
        return melvodexForum;
    }

    public void setMelvodexForum(MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
    }

    public boolean isForumFeedTopic() {
        return forumFeedTopic;
    }

    public void setForumFeedTopic(boolean forumFeedTopic) {
        this.forumFeedTopic = forumFeedTopic;
    }
}
