/*
 * Holds one forum's directory data together with the user's account on it. Account fields (user
 * id, names, password, icon, post count, SSO status) are not kept here; they are forwarded to a
 * ForumAccount made on first use and keyed by this forum's id. Topic subscriptions go straight to
 * the subscribe-topic service. copyProperties carries the user's own state across when a newer
 * copy of the forum replaces an older one. Three ad lists are transient, so they are left out when
 * the forum is serialized.
 */
package com.melvodex.base.model;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.ForumAccount;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.cache.dao.entity.TkForumAd;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum the app knows: its own data from the directory, and the account the user has on it
 * (kept in a {@link ForumAccount} row by {@link forums.ForumManager}).
 */
public class MelvodexForum implements Serializable {
    /**
     * Also the key for the lazily made ForumAccount and, as a decimal string, for topic
     * subscription lookups.
     */
    private Integer id;
    private String name;
    private String description;
    private String url;
    private String iconUrl;
    private String folder;
    private String ext;
    private String ignoreStr;
    private String productUrl;
    /**
     * Returned unchanged by ForumStatus.getCmsUrl.
     */
    private String cms_url;
    private String ga;
    /**
     * Checked case-insensitively by ForumStatus.isSMF, isSMF1 and isSMF2.
     */
    private String type;
    private String version;
    /**
     * channel, fromByoAccountChannel, visitCounts, lastVisitTimestamp, listOrder and push are the
     * fields copyProperties takes from an older copy.
     */
    private String channel;
    private String fromByoAccountChannel;
    private String forum_tag;
    private String headerImgUrl;
    private String userAgent;
    private String piwikId;
    private String color;
    private String welcomeMessage;
    private String donationMessage;
    private String byoStoreUrl;
    private String appAndroidId;
    private String cipher;
    private int siteType;
    /**
     * Returned by ForumStatus.getSigType.
     */
    private int signatureType;
    /**
     * Read by isTtg, which tests for above 0, and by isTtgStageOver1, which tests for above 1.
     */
    private int forumSsoType;
    /**
     * Any positive value puts the forum in lite mode.
     */
    private int liteForumId;
    private int newTtgType;
    private int chatOption;
    private int totalThreads;
    private int melvodexUserCount;
    /**
     * Separate from ForumStatus's own apiLevel; this class does not keep them in step.
     */
    private int apiLevel;
    /**
     * The three avatar limits have getters here and no setters.
     */
    private int max_avatar_width;
    private int max_avatar_height;
    private int max_avatar_size;
    private boolean hasImage;
    private boolean supportTkUpload;
    private boolean media_sharing;
    private boolean feed;
    private boolean mIsSupportCometChat;
    private boolean isUnpublished;
    private boolean isDeleted;
    private boolean globalPush;
    private boolean hasGroupChat;
    private boolean memberOlnyChat;
    private boolean homeChat;
    private boolean enableRLink;
    private boolean enableWelcomeMessage;
    private boolean owner;
    private boolean adultForum;
    private boolean donationEnable;
    private boolean canRemoveAd;
    private boolean push;
    /**
     * supportConve and pMEnable are separate from ForumStatus's supportConversation and pmEnable;
     * nothing here links them.
     */
    private boolean supportConve;
    private boolean pMEnable;
    /**
     * Separate from ForumAccountBean.hide; nothing here copies one to the other.
     */
    private boolean hide;
    private long donationTime;
    /**
     * Starts at 0 rather than null, so a new forum counts zero visits.
     */
    private Integer visitCounts = 0;
    private long lastVisitTimestamp;
    private long listOrder;
    /**
     * Null until set; the enum has an UNDEFINED value, but nothing here sets it as a default.
     */
    private ForumFollowStatus forumFollowStatus;
    /**
     * Null until set, and the getter hands back the stored list, not a copy.
     */
    private ArrayList<String> forumImageUrlList;
    /**
     * Null until getForumAccount creates it, or until setForumAccount or copyProperties supplies
     * one.
     */
    private ForumAccount forumAccount;
    /**
     * Transient, so these three lists are not serialized with the forum. A deserialized copy holds
     * null in them, while a new one starts with empty lists.
     */
    public transient ArrayList<TkForumAd> forumAdList = new ArrayList<>();
    public transient ArrayList<TkForumAd> mForumTopicAdList = new ArrayList<>();
    public transient ArrayList<TkForumAd> mTkForumTopicDetailAdList = new ArrayList<>();

    public ForumAccount getForumAccount() {
        // Creating the account on demand lets every account getter and setter below run without a
        // null check.
        if (forumAccount == null) {
            forumAccount = new ForumAccount();
            // Keys the new account by this forum's id: with id 42 the account id is 42L, and a
            // null id stays null. Changing the forum id later does not update an account already
            // made.
            forumAccount.setId(id == null ? null : id.longValue());
        }
        return forumAccount;
    }

    /**
     * Replaces the lazily made account. Passing null makes the next getter create a fresh one
     * keyed by id, without the user's values.
     */
    public void setForumAccount(ForumAccount forumAccount) {
        this.forumAccount = forumAccount;
    }

    /** The user id on this forum; empty when the user has no account there. */
    public String getUserId() {
        Integer uid = getForumAccount().getUserId();
        // The account holds an Integer, so a stored 1234 comes back as "1234".
        return uid == null ? "" : String.valueOf(uid);
    }

    public Integer getUserIdInt() {
        Integer uid = getForumAccount().getUserId();
        // Same lookup as getUserId, but a missing id reads as 0 instead of an empty string.
        return uid == null ? 0 : uid;
    }

    public void setUserId(String userId) {
        Integer uid = null;
        try {
            // Any string Integer.valueOf rejects, such as "", "abc" or null, leaves uid null,
            // which clears the stored id.
            uid = Integer.valueOf(userId);
        } catch (Exception ignored) {
        }
        // The account keeps the parsed Integer, so "0042" is stored as 42 and read back as "42".
        getForumAccount().setUserId(uid);
    }

    /**
     * Like the other account getters, this reads the ForumAccount and so creates it on the first
     * call.
     */
    public String getUserName() {
        return getForumAccount().getUserName();
    }

    public void setUserName(String userName) {
        // Writes into the account object, so the value travels with that object when
        // copyProperties shares it.
        getForumAccount().setUserName(userName);
    }

    public String getDisplayName() {
        return getForumAccount().getDisplayName();
    }

    public void setDisplayName(String displayName) {
        getForumAccount().setDisplayName(displayName);
    }

    /** The user name, or the display name where the forum gave no user name. */
    public String getUserNameOrDisplayName() {
        String userName = getUserName();
        // Null and the empty string both fall through, so a user name "" with display name "X"
        // gives "X".
        return userName == null || userName.isEmpty() ? getDisplayName() : userName;
    }

    public String getRawPassword() {
        return getForumAccount().getRawPassword();
    }

    public void setRawPassword(String rawPassword) {
        // Stored as given in the account; ForumStatus.initialForumStatus calls this only with
        // non-empty passwords.
        getForumAccount().setRawPassword(rawPassword);
    }

    public boolean hasPassword() {
        String password = getRawPassword();
        // Null and the empty string both mean no password.
        return password != null && !password.isEmpty();
    }

    /** The user has left the forum: no user of theirs is kept with it (the session stays with its status until logout). */
    public void setDataLeaved() {
        // Setting the user id from "" stores null because the parse fails. The names and icon
        // become empty strings, and the password becomes null.
        setUserId("");
        setUserName("");
        setDisplayName("");
        setRawPassword(null);
        setUserIconUrl("");
    }

    public String getUserIconUrl() {
        return getForumAccount().getUserIconUrl();
    }

    public void setUserIconUrl(String userIconUrl) {
        getForumAccount().setUserIconUrl(userIconUrl);
    }

    public String getmUseEmail() {
        return getForumAccount().getUseEmail();
    }

    public void setmUseEmail(String useEmail) {
        getForumAccount().setUseEmail(useEmail);
    }

    public int getPostCount() {
        Integer count = getForumAccount().getPostCount();
        // A missing post count reads as 0.
        return count == null ? 0 : count;
    }

    public void setPostCount(int postCount) {
        // Boxed into the account's Integer field; getPostCount unboxes it again, with null read as
        // 0.
        getForumAccount().setPostCount(postCount);
    }

    public SsoStatus.ErrorStatus getSsoStatus() {
        // Converts the stored value with ErrorStatus.from.
        return SsoStatus.ErrorStatus.from(getForumAccount().getSsoStatus());
    }

    public void setSsoStatus(SsoStatus.ErrorStatus status) {
        // getSsoStatus turns the stored value back into a status through ErrorStatus.from.
        getForumAccount().setSsoStatus(status == null ? null : status.value());
    }

    /** A group forum hosted by the app (TTG). */
    public boolean isTtg() {
        // forumSsoType 1 gives true here but false in isTtgStageOver1; 0 or a negative value gives
        // false in both.
        return forumSsoType > 0;
    }

    public boolean isTtgStageOver1() {
        // True for forumSsoType 2 and above.
        return forumSsoType > 1;
    }

    public String getLowerUserName() {
        String userName = getUserName();
        // Lower-cases in the default locale; a null user name stays null rather than becoming a
        // string.
        return userName == null ? null : userName.toLowerCase();
    }

    public int getMax_avatar_width() {
        return max_avatar_width;
    }

    public int getMax_avatar_height() {
        return max_avatar_height;
    }

    public int getMax_avatar_size() {
        return max_avatar_size;
    }

    /** Keeps the user's subscription of a topic of this forum. */
    public void subscribeTopicToDB(SubscribeTopic topic) {
        // Writes the topic through the shared subscribe-topic service; nothing from this forum is
        // copied onto the topic first.
        TkForumDaoCore.getSubscribeTopicService().insertOrReplace(topic);
    }

    public boolean isLiteMode() {
        // Both this method and ForumStatus.isLiteMode read liteForumId at the time of the call, so
        // a change to it takes effect at once.
        return liteForumId > 0;
    }

    /** The user's subscription of a topic of this forum, or null. */
    public SubscribeTopic getLocalSubscribeTopic(String topicId) {
        // Looks the row up by this forum's id as a string and the given topic id.
        return TkForumDaoCore.getSubscribeTopicService().fetchTopic(String.valueOf(id), topicId);
    }

    public void unSubscribeTopic(String topicId) {
        SubscribeTopic topic = getLocalSubscribeTopic(topicId);
        // Deletes only when a stored row exists, so unsubscribing an unknown topic does nothing.
        if (topic != null) {
            TkForumDaoCore.getSubscribeTopicService().delete(topic);
        }
    }

    /** Takes the user's own state of the forum (account, visits, order) from an older copy of it. */
    public void copyProperties(MelvodexForum old) {
        // A null older copy leaves every field as it is.
        if (old == null) {
            return;
        }
        // Takes the same ForumAccount object, not a copy, so both forum objects then share one
        // account and see each other's changes to it.
        forumAccount = old.forumAccount;
        channel = old.channel;
        fromByoAccountChannel = old.fromByoAccountChannel;
        visitCounts = old.visitCounts;
        lastVisitTimestamp = old.lastVisitTimestamp;
        listOrder = old.listOrder;
        // Everything else, such as name, url and flags, keeps this newer copy's values.
        push = old.push;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Does not re-key an account already created by getForumAccount.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getIgnoreStr() {
        return ignoreStr;
    }

    public void setIgnoreStr(String ignoreStr) {
        this.ignoreStr = ignoreStr;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getCms_url() {
        return cms_url;
    }

    public void setCms_url(String cms_url) {
        this.cms_url = cms_url;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFromByoAccountChannel() {
        return fromByoAccountChannel;
    }

    public void setFromByoAccountChannel(String fromByoAccountChannel) {
        this.fromByoAccountChannel = fromByoAccountChannel;
    }

    public String getForum_tag() {
        return forum_tag;
    }

    public void setForum_tag(String forum_tag) {
        this.forum_tag = forum_tag;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        this.headerImgUrl = headerImgUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getPiwikId() {
        return piwikId;
    }

    public void setPiwikId(String piwikId) {
        this.piwikId = piwikId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getDonationMessage() {
        return donationMessage;
    }

    public void setDonationMessage(String donationMessage) {
        this.donationMessage = donationMessage;
    }

    public String getByoStoreUrl() {
        return byoStoreUrl;
    }

    public void setByoStoreUrl(String byoStoreUrl) {
        this.byoStoreUrl = byoStoreUrl;
    }

    public String getAppAndroidId() {
        return appAndroidId;
    }

    public void setAppAndroidId(String appAndroidId) {
        this.appAndroidId = appAndroidId;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public int getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(int signatureType) {
        this.signatureType = signatureType;
    }

    public int getForumSsoType() {
        return forumSsoType;
    }

    public void setForumSsoType(int forumSsoType) {
        this.forumSsoType = forumSsoType;
    }

    public int getLiteForumId() {
        return liteForumId;
    }

    public void setLiteForumId(int liteForumId) {
        this.liteForumId = liteForumId;
    }

    public int getNewTtgType() {
        return newTtgType;
    }

    public void setNewTtgType(int newTtgType) {
        this.newTtgType = newTtgType;
    }

    public int getChatOption() {
        return chatOption;
    }

    public void setChatOption(int chatOption) {
        this.chatOption = chatOption;
    }

    public int getTotalThreads() {
        return totalThreads;
    }

    public void setTotalThreads(int totalThreads) {
        this.totalThreads = totalThreads;
    }

    public int getMelvodexUserCount() {
        return melvodexUserCount;
    }

    public void setMelvodexUserCount(int melvodexUserCount) {
        this.melvodexUserCount = melvodexUserCount;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public boolean isSupportTkUpload() {
        return supportTkUpload;
    }

    public void setSupportTkUpload(boolean supportTkUpload) {
        this.supportTkUpload = supportTkUpload;
    }

    public boolean isMedia_sharing() {
        return media_sharing;
    }

    public void setMedia_sharing(boolean media_sharing) {
        this.media_sharing = media_sharing;
    }

    public boolean isFeed() {
        return feed;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }

    public boolean ismIsSupportCometChat() {
        return mIsSupportCometChat;
    }

    public void setmIsSupportCometChat(boolean mIsSupportCometChat) {
        this.mIsSupportCometChat = mIsSupportCometChat;
    }

    public boolean isUnpublished() {
        return isUnpublished;
    }

    public void setIsUnpublished(boolean isUnpublished) {
        this.isUnpublished = isUnpublished;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isGlobalPush() {
        return globalPush;
    }

    public void setGlobalPush(boolean globalPush) {
        this.globalPush = globalPush;
    }

    public boolean isHasGroupChat() {
        return hasGroupChat;
    }

    public void setHasGroupChat(boolean hasGroupChat) {
        this.hasGroupChat = hasGroupChat;
    }

    public boolean isMemberOlnyChat() {
        return memberOlnyChat;
    }

    public void setMemberOlnyChat(boolean memberOlnyChat) {
        this.memberOlnyChat = memberOlnyChat;
    }

    public boolean isHomeChat() {
        return homeChat;
    }

    public void setHomeChat(boolean homeChat) {
        this.homeChat = homeChat;
    }

    public boolean isEnableRLink() {
        return enableRLink;
    }

    public void setEnableRLink(boolean enableRLink) {
        this.enableRLink = enableRLink;
    }

    public boolean isEnableWelcomeMessage() {
        return enableWelcomeMessage;
    }

    public void setEnableWelcomeMessage(boolean enableWelcomeMessage) {
        this.enableWelcomeMessage = enableWelcomeMessage;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isAdultForum() {
        return adultForum;
    }

    public void setAdultForum(boolean adultForum) {
        this.adultForum = adultForum;
    }

    public boolean isDonationEnable() {
        return donationEnable;
    }

    public void setDonationEnable(boolean donationEnable) {
        this.donationEnable = donationEnable;
    }

    public boolean isCanRemoveAd() {
        return canRemoveAd;
    }

    public void setCanRemoveAd(boolean canRemoveAd) {
        this.canRemoveAd = canRemoveAd;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public boolean isSupportConve() {
        return supportConve;
    }

    public void setSupportConve(boolean supportConve) {
        this.supportConve = supportConve;
    }

    public boolean isPMEnable() {
        return pMEnable;
    }

    public void setPMEnable(boolean pMEnable) {
        this.pMEnable = pMEnable;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public long getDonationTime() {
        return donationTime;
    }

    public void setDonationTime(long donationTime) {
        this.donationTime = donationTime;
    }

    /**
     * Can return null if setVisitCounts was given null; only the initial value is 0.
     */
    public Integer getVisitCounts() {
        return visitCounts;
    }

    public void setVisitCounts(Integer visitCounts) {
        this.visitCounts = visitCounts;
    }

    public long getLastVisitTimestamp() {
        return lastVisitTimestamp;
    }

    public void setLastVisitTimestamp(long lastVisitTimestamp) {
        this.lastVisitTimestamp = lastVisitTimestamp;
    }

    public long getListOrder() {
        return listOrder;
    }

    public void setListOrder(long listOrder) {
        this.listOrder = listOrder;
    }

    public ForumFollowStatus getForumFollowStatus() {
        return forumFollowStatus;
    }

    public void setForumFollowStatus(ForumFollowStatus forumFollowStatus) {
        this.forumFollowStatus = forumFollowStatus;
    }

    public ArrayList<String> getForumImageUrlList() {
        return forumImageUrlList;
    }

    public void setForumImageUrlList(ArrayList<String> forumImageUrlList) {
        this.forumImageUrlList = forumImageUrlList;
    }

    /** Keeps the topics the server lists as subscribed here, each with its push setting. */
    public void saveSubscribeTopicsFromServer(ArrayList<SubscribeTopic> topics) {
        // topics must not be null; an empty list writes nothing.
        for (SubscribeTopic topic : topics) {
            SubscribeTopic stored = getLocalSubscribeTopic(topic.getTopicId());
            if (stored != null) {
                // Copies the stored row's id onto the server's topic, so the write carries the
                // existing row's key; a topic with no stored row keeps whatever id it came with.
                topic.setId(stored.getId());
            }
            // Each topic is written whether or not a stored row was found.
            subscribeTopicToDB(topic);
        }
    }
}
