/*
 * Holds one blog post entry as plain getters and setters, filled by whoever reads the feed, plus
 * two openBlog methods. openBlog works out the address to open. A non-empty sharedLink is used as
 * is; otherwise the address is the post's site, cmsUrl or else the forum's cms url, followed by
 * "/?p=" and blogId. It can log a view_blog event before handing the address to e0_2.o.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.TopicPreviewInfoBean;

/** A blog post (article) of a forum, as the feed and blog lists show it. */
public class BlogListItem {
    private String blogId;
    private String blogTitle;
    private String avatar;
    private String userId;
    private String userName;
    /**
     * Kept as text, not as a number.
     */
    private String categoryCount;
    private String feedType;
    /**
     * The forum id as text; the forum object is kept apart in melvodexForum.
     */
    private String melvodexForumId;
    /**
     * openBlog takes the site from this forum only when cmsUrl is null; a non-null forum passed to
     * openBlog replaces it.
     */
    private MelvodexForum melvodexForum;
    private boolean forumFeedTopic;
    private String previewImage;
    /**
     * Kept as text, as received.
     */
    private String commentCount;
    private String password;
    private String status;
    private String contentPreview;
    /**
     * Kept as text; nothing here parses it.
     */
    private String timeStamp;
    private String forumName;
    private String forumLogo;
    private String content;
    private String forumVersion;
    /**
     * Wins over any site address whenever it is non-null and non-empty.
     */
    private String sharedLink;
    /**
     * Only null falls through to the forum's url; an empty string is used as the site, giving
     * "/?p=" plus blogId.
     */
    private String cmsUrl;
    private String blogName;
    private String tag;
    private String tagDisplay;
    /**
     * Follow state of the forum and of the author: whether each is followed, and whether following
     * is offered.
     */
    private boolean forumFollowed;
    private boolean forumCanFollow;
    private boolean userFollowed;
    private boolean userCanFollow;
    private boolean recommendTag;
    /**
     * An int, unlike the string userId; 0 when never set.
     */
    private int auid;
    /**
     * ttUserName and ttUserAvatar are held apart from userName and avatar.
     */
    private String ttUserName;
    private String ttUserAvatar;
    /**
     * Category id, name and parent, all as text.
     */
    private String categoryId;
    private String categoryName;
    private String categoryParent;
    private String keyword;
    /**
     * Null until set.
     */
    private TopicPreviewInfoBean previewInfoBean;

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

    /**
     * May be null; openBlog with a non-null forum sets it.
     */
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

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContentPreview() {
        return contentPreview;
    }

    public void setContentPreview(String contentPreview) {
        this.contentPreview = contentPreview;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumLogo() {
        return forumLogo;
    }

    public void setForumLogo(String forumLogo) {
        this.forumLogo = forumLogo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForumVersion() {
        return forumVersion;
    }

    public void setForumVersion(String forumVersion) {
        this.forumVersion = forumVersion;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getBlogName() {
        return blogName;
    }

    public void setBlogName(String blogName) {
        this.blogName = blogName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagDisplay() {
        return tagDisplay;
    }

    public void setTagDisplay(String tagDisplay) {
        this.tagDisplay = tagDisplay;
    }

    public boolean isForumFollowed() {
        return forumFollowed;
    }

    public void setForumFollowed(boolean forumFollowed) {
        this.forumFollowed = forumFollowed;
    }

    public boolean isForumCanFollow() {
        return forumCanFollow;
    }

    public void setForumCanFollow(boolean forumCanFollow) {
        this.forumCanFollow = forumCanFollow;
    }

    public boolean isUserFollowed() {
        return userFollowed;
    }

    public void setUserFollowed(boolean userFollowed) {
        this.userFollowed = userFollowed;
    }

    public boolean isUserCanFollow() {
        return userCanFollow;
    }

    public void setUserCanFollow(boolean userCanFollow) {
        this.userCanFollow = userCanFollow;
    }

    public boolean isRecommendTag() {
        return recommendTag;
    }

    /**
     * Sets the flag that isRecommendTag reads.
     */
    public void setIsRecommendTag(boolean recommendTag) {
        this.recommendTag = recommendTag;
    }

    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public String getTtUserName() {
        return ttUserName;
    }

    public void setTtUserName(String ttUserName) {
        this.ttUserName = ttUserName;
    }

    public String getTtUserAvatar() {
        return ttUserAvatar;
    }

    public void setTtUserAvatar(String ttUserAvatar) {
        this.ttUserAvatar = ttUserAvatar;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryParent() {
        return categoryParent;
    }

    public void setCategoryParent(String categoryParent) {
        this.categoryParent = categoryParent;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public TopicPreviewInfoBean getPreviewInfoBean() {
        return previewInfoBean;
    }

    public void setPreviewInfoBean(TopicPreviewInfoBean previewInfoBean) {
        this.previewInfoBean = previewInfoBean;
    }

    /**
     * Returns the text as set; it is never parsed here.
     */
    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * A null forum keeps the one already held, so an item opened once with a forum can later be
     * opened without one.
     */
    public void openBlog(Context context, MelvodexForum forum, boolean needTracking) {
        if (forum != null) {
            melvodexForum = forum;
        }
        openBlog(context, needTracking);
    }

    /** Opens the post in the browser: its permalink, else "?p=" blog id on its forum's site (cms url). */
    public void openBlog(Context context, boolean needTracking) {
        // Worked case: cmsUrl null, forum cms url "S", no sharedLink, blogId "7" gives "S/?p=7";
        // with no site at all, url is null.
        String site = cmsUrl != null ? cmsUrl : melvodexForum != null ? melvodexForum.getCms_url() : null;
        String url = sharedLink != null && !sharedLink.isEmpty() ? sharedLink : site == null ? null : site + "/?p=" + blogId;
        // The event always records the source as the feed, whatever the caller; needTracking false
        // skips it.
        if (needTracking) {
            MelvodexTracker.getInstance().trackEventWithProperty("view_blog", "From", "feed");
        }
        // The address, null when neither a link nor a site is known, goes to e0_2.o with the
        // context.
        kotlinx.coroutines.e0_2.o(context, url);
    }
}
