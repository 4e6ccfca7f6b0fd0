/*
 * A serializable record of one topic, filled through plain setters and read by the list, feed and
 * thread screens. Every setter stores its argument as given, null included, and every getter
 * returns the stored value without a copy or check. The reply and post lists are shared by
 * reference, so callers that add to them change the topic. Serializing a topic also serializes its
 * forum, replies and posts, so each of those types must be Serializable for an intent or bundle to
 * carry it.
 */
package com.melvodex.postlib.model;

import com.melvodex.base.model.MelvodexForum;

import java.io.Serializable;
import java.util.ArrayList;

/** A topic (thread) of a forum, as lists and the feed show it. */
public class Topic implements Serializable {
    /**
     * The topic's own id; postId below is stored separately, and nothing here derives one from the
     * other.
     */
    private String id;
    private String title;
    /**
     * prefix is kept apart from title and is not joined to it here.
     */
    private String prefix;
    private String postId;
    /**
     * forumId and melvodexForumId are independent strings, and melvodexForum is a third,
     * object-valued field; setting one never updates the others.
     */
    private String forumId;
    private String melvodexForumId;
    private String authorId;
    /**
     * authorName and authorDisplayName are both kept, and nothing here falls back from one to the
     * other when one is null.
     */
    private String authorName;
    private String authorDisplayName;
    private String displayUsername;
    /**
     * iconUrl is stored as given, with no URL check.
     */
    private String iconUrl;
    /**
     * The last-poster and last-reply fields are separate strings, each filled independently.
     */
    private String lastPosterName;
    private String lastPosterDisplayName;
    /**
     * A string, unlike timeStamp below, which is a long; neither is converted into the other here.
     */
    private String lastReplyTime;
    private String lastReplyAuthorName;
    private String lastReplyShortContent;
    private String followUserId;
    private String followUserAvatar;
    /**
     * feedType is a free string and cardType an int that is 0 until set; neither is checked
     * against a fixed set here.
     */
    private String feedType;
    private int cardType;
    private int ttAuid;
    private long timeStamp;
    /**
     * Read through getNewPost rather than an is-prefixed getter.
     */
    private boolean newPost;
    private boolean ann;
    /**
     * ann and sticked are separate flags, so a topic may have both set.
     */
    private boolean sticked;
    private boolean deleted;
    /**
     * Starts false, so a topic never passed to setApproved reads as unapproved, unlike
     * PostData.isApproved, which starts true.
     */
    private boolean approved;
    /**
     * closed is only a flag; canReply below is a separate flag and is not derived from it.
     */
    private boolean closed;
    /**
     * subscribe is private and changes only through setSubscribe.
     */
    private boolean subscribe;
    private boolean canRename;
    /**
     * These card and tab flags are independent booleans, all false by default. Nothing makes them
     * exclusive, so a topic can carry several at once.
     */
    private boolean homeCard;
    private boolean homeSubscribeTab;
    private boolean homeUnreadTab;
    private boolean searchTagCard;
    private boolean sytaRiaCard;
    private boolean sytariaEvent;
    /**
     * forumFeedTopic and liteMode are further independent flags, false until set.
     */
    private boolean forumFeedTopic;
    private boolean liteMode;
    private MelvodexForum melvodexForum;
    /**
     * Both lists start empty, so a fresh topic's getters return non-null lists until a setter
     * passes null.
     */
    private ArrayList<TopicReplyInfoBean> replyList = new ArrayList<>();
    /**
     * The post list for the thread screen; each entry is a PostData whose content layout is not
     * serialized.
     */
    private ArrayList<PostData> postDatas = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getMelvodexForumId() {
        return melvodexForumId;
    }

    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public String getDisplayUsername() {
        return displayUsername;
    }

    public void setDisplayUsername(String displayUsername) {
        this.displayUsername = displayUsername;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLastPosterName() {
        return lastPosterName;
    }

    public void setLastPosterName(String lastPosterName) {
        this.lastPosterName = lastPosterName;
    }

    public String getLastPosterDisplayName() {
        return lastPosterDisplayName;
    }

    public void setLastPosterDisplayName(String lastPosterDisplayName) {
        this.lastPosterDisplayName = lastPosterDisplayName;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public String getLastReplyAuthorName() {
        return lastReplyAuthorName;
    }

    public void setLastReplyAuthorName(String lastReplyAuthorName) {
        this.lastReplyAuthorName = lastReplyAuthorName;
    }

    public String getLastReplyShortContent() {
        return lastReplyShortContent;
    }

    public void setLastReplyShortContent(String lastReplyShortContent) {
        this.lastReplyShortContent = lastReplyShortContent;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public String getFollowUserAvatar() {
        return followUserAvatar;
    }

    public void setFollowUserAvatar(String followUserAvatar) {
        this.followUserAvatar = followUserAvatar;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getTtAuid() {
        return ttAuid;
    }

    public void setTtAuid(int ttAuid) {
        this.ttAuid = ttAuid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean getNewPost() {
        return newPost;
    }

    public void setNewPost(boolean newPost) {
        this.newPost = newPost;
    }

    public boolean isAnn() {
        return ann;
    }

    public void setAnn(boolean ann) {
        this.ann = ann;
    }

    public boolean isSticked() {
        return sticked;
    }

    public void setSticked(boolean sticked) {
        this.sticked = sticked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Only records the flag; nothing is removed from any list here.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * The accessor is named isCanRename, not canRename, and the same is-Can pattern holds for the
     * permission getters below.
     */
    public boolean isCanRename() {
        return canRename;
    }

    public void setCanRename(boolean canRename) {
        this.canRename = canRename;
    }

    public boolean isHomeCard() {
        return homeCard;
    }

    public void setHomeCard(boolean homeCard) {
        this.homeCard = homeCard;
    }

    public boolean isHomeSubscribeTab() {
        return homeSubscribeTab;
    }

    public void setHomeSubscribeTab(boolean homeSubscribeTab) {
        this.homeSubscribeTab = homeSubscribeTab;
    }

    public boolean isHomeUnreadTab() {
        return homeUnreadTab;
    }

    public void setHomeUnreadTab(boolean homeUnreadTab) {
        this.homeUnreadTab = homeUnreadTab;
    }

    public boolean isSearchTagCard() {
        return searchTagCard;
    }

    public void setSearchTagCard(boolean searchTagCard) {
        this.searchTagCard = searchTagCard;
    }

    public boolean isSytaRiaCard() {
        return sytaRiaCard;
    }

    public void setSytaRiaCard(boolean sytaRiaCard) {
        this.sytaRiaCard = sytaRiaCard;
    }

    public boolean isSytariaEvent() {
        return sytariaEvent;
    }

    public void setSytariaEvent(boolean sytariaEvent) {
        this.sytariaEvent = sytariaEvent;
    }

    public boolean isForumFeedTopic() {
        return forumFeedTopic;
    }

    public void setForumFeedTopic(boolean forumFeedTopic) {
        this.forumFeedTopic = forumFeedTopic;
    }

    public boolean isLiteMode() {
        return liteMode;
    }

    public void setLiteMode(boolean liteMode) {
        this.liteMode = liteMode;
    }

    public MelvodexForum getMelvodexForum() {
        return melvodexForum;
    }

    /**
     * Stores the forum object as given; forumId and forumName are not updated from it.
     */
    public void setMelvodexForum(MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
    }

    /**
     * Returns the live list, so adding or removing entries changes this topic.
     */
    public ArrayList<TopicReplyInfoBean> getReplyList() {
        return replyList;
    }

    /**
     * Keeps the caller's list by reference; passing null makes getReplyList return null.
     */
    public void setReplyList(ArrayList<TopicReplyInfoBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * Returns the live list, as getReplyList does.
     */
    public ArrayList<PostData> getPostDatas() {
        return postDatas;
    }

    /**
     * Stores the reference as setReplyList does, and null is kept as null.
     */
    public void setPostDatas(ArrayList<PostData> postDatas) {
        this.postDatas = postDatas;
    }

    // ---- The thread screen's part: the topic's forum name, size and what the user may do ----
    private String forumName;
    /**
     * Accepts any int, and nothing ties it to the size of postDatas.
     */
    private int replyCount;
    /**
     * The permission flags all start false, so a topic whose permissions were never set allows
     * none of these actions.
     */
    private boolean canUpload;
    private boolean canReply;
    private boolean canStick;
    private boolean canClose;
    /**
     * These are topic-level flags; PostData has its own canDelete, canApprove, canMove and canBan,
     * and nothing here keeps them in step with these.
     */
    private boolean canDelete;
    private boolean canApprove;
    private boolean canMove;
    private boolean canMerge;
    private boolean canBan;

    public String getForumName() {
        return forumName;
    }

    /**
     * forumName is stored apart from melvodexForum, and neither is filled from the other.
     */
    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    /** Posts in the topic, the first one included. */
    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isCanUpload() {
        return canUpload;
    }

    public void setCanUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public boolean isCanStick() {
        return canStick;
    }

    public void setCanStick(boolean canStick) {
        this.canStick = canStick;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanApprove() {
        return canApprove;
    }

    public void setCanApprove(boolean canApprove) {
        this.canApprove = canApprove;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isCanMerge() {
        return canMerge;
    }

    public void setCanMerge(boolean canMerge) {
        this.canMerge = canMerge;
    }

    public boolean isCanBan() {
        return canBan;
    }

    public void setCanBan(boolean canBan) {
        this.canBan = canBan;
    }
}
