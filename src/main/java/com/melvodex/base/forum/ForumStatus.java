/*
 * Holds everything the app tracks about one open forum session: the MelvodexForum it wraps,
 * sign-in state, cookies, the user's groups and ignore list, and flags for what the forum
 * supports. Identity getters such as getId, getUrl and getUserName delegate to melvodexForum, so
 * that field must be set before they are called; initialForumStatus does this. Signing in saves
 * the forum through ForumManager, and leaving clears login, cookies and the new-post set. The
 * object is Serializable so ForumStatusCache can store it, but its Context is transient.
 */
package com.melvodex.base.forum;

import android.content.Context;
import base.BaseActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.config.ForumConfig;
import com.syledor.tapatalkpro.MelvodexApp;
import forums.ForumConfigCache;
import forums.ForumManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** The state of a forum while the user is in it: the forum, the signed-in user, and what the forum's API supports (from its config). */
public class ForumStatus implements Serializable {
    /**
     * Set by setLogin and setSignInForumUser, and cleared by setDataLeaved.
     */
    private boolean login;
    private boolean isOpen;
    private String userType;
    private String registerEmail;
    /**
     * A field of its own; this class never reads it from ForumConfig.getLoginWebviewUrl.
     */
    private String loginWebviewUrl;
    private String adsDisabledGroup;
    private String guestGroupId;
    /**
     * These three lists start empty rather than null, but their setters accept any list, null
     * included.
     */
    private ArrayList<String> userGroupId = new ArrayList<>();
    private ArrayList<String> ignoredUidList = new ArrayList<>();
    private ArrayList<String> emotionTypes = new ArrayList<>();
    /**
     * Kept on the status, separate from the apiLevel field of MelvodexForum; neither one updates
     * the other here.
     */
    private int apiLevel;
    private int maxJpgSize;
    private boolean forum;
    private boolean supportBBCode;
    private boolean supportUserId;
    private boolean supportConversation;
    private boolean canSendPm;
    private boolean pmEnable;
    private boolean subscribeForum;
    private boolean guestOkay;
    private boolean bb;
    private boolean pbs;
    private boolean ssoLogin;
    private boolean ssoSign;
    private boolean register;
    private boolean hasBindTid;
    private boolean ttgBindUser;
    private boolean ttgUnfollowNeedDeleteAccount;
    private boolean supportGetMemberList;
    private boolean supportGetInactiveUsers;
    private boolean supportAvatar;
    /**
     * Public and set directly; nearly every delegating getter below dereferences it.
     */
    public MelvodexForum melvodexForum;
    /**
     * Null until set, and null again after setDataLeaved.
     */
    public HashMap<String, String> cookies;
    /**
     * Public and written directly, and also reset to false by setSignInForumUser.
     */
    public boolean loginExpire;
    /**
     * Transient, so a deserialized status has a null context.
     */
    public final transient Context context;
    /**
     * Holds the subforum ids marked as having new posts. It is final, so it is cleared in place
     * rather than replaced, and as a set it keeps one entry when the same id is marked twice.
     */
    private final HashSet<String> newPostSytariaIds = new HashSet<>();

    public ForumStatus(Context context) {
        this.context = context;
    }

    /** A new status for a forum about to open. */
    public static ForumStatus initialForumStatus(BaseActivity activity, MelvodexForum forum, String password) {
        // The activity becomes the status's context.
        ForumStatus status = new ForumStatus(activity);
        status.melvodexForum = forum;
        // Only a non-empty password is written to the forum's account, so null or "" leaves any
        // stored password in place.
        if (password != null && !password.isEmpty()) {
            forum.setRawPassword(password);
        }
        return status;
    }

    public Integer getId() {
        // Passes the forum's Integer id through unchanged, so it can be null when the forum has
        // none.
        return melvodexForum.getId();
    }

    public String getForumId() {
        // Uses String.valueOf on an Integer, so a forum with id 12 gives "12" and a null id gives
        // "null".
        return String.valueOf(melvodexForum.getId());
    }

    public String getUrl() {
        return melvodexForum.getUrl();
    }

    /** The address of the forum's site (CMS), where its blog posts are. */
    public String getCmsUrl(Context context) {
        // Returns the forum's cms_url as stored, without building or checking it.
        return melvodexForum.getCms_url();
    }

    public String getUserId() {
        // Gives an empty string when the account has no user id, as MelvodexForum.getUserId does.
        return melvodexForum.getUserId();
    }

    public String getUserName() {
        return melvodexForum.getUserName();
    }

    public int getSigType(BaseActivity activity) {
        // Delegates to the forum's signatureType.
        return melvodexForum.getSignatureType();
    }

    /** The forum's config as the account sync keeps it; empty when none is kept. */
    public ForumConfig getConfig() {
        // Looks up the config the cache holds for this forum id, using the application instance
        // rather than a passed context.
        ForumConfig config = ForumConfigCache.load(MelvodexApp.instance, getId());
        // Falls back to an empty config rather than null, so callers can call its getters
        // directly; every lookup then yields an empty string.
        return config != null ? config : ForumConfig.parse(MelvodexApp.instance, getId(), null);
    }

    public HashMap<String, String> getCookies() {
        return cookies;
    }

    /** The user is signed in to the forum: keep the forum with the account. */
    public void setSignInForumUser(Context context) {
        // Sets both session flags first, then saves the forum and its account through
        // ForumManager.Holder.INSTANCE.
        login = true;
        loginExpire = false;
        ForumManager.Holder.INSTANCE.saveForum(melvodexForum);
    }

    /** The user left (signed out of) the forum. */
    public void setDataLeaved() {
        // Resets only session state; the forum's own user fields are cleared by
        // MelvodexForum.setDataLeaved, which this method does not call.
        login = false;
        cookies = null;
        newPostSytariaIds.clear();
    }

    /** A member whose account the forum has approved and not banned. */
    public boolean isNormalLoginUser() {
        // Null, the empty string and "normal" all count as a normal user; any other value, such as
        // "x", does not.
        return userType == null || userType.isEmpty() || "normal".equals(userType);
    }

    public boolean checkNewPost(String sytariaId) {
        // True only for ids added by addNewPostForForum and not yet removed or cleared.
        return newPostSytariaIds.contains(sytariaId);
    }

    public void addNewPostForForum(String sytariaId) {
        newPostSytariaIds.add(sytariaId);
    }

    public void removeNewpost(String sytariaId) {
        // Removing an id that is not in the set does nothing.
        newPostSytariaIds.remove(sytariaId);
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Sets the flag only; unlike setSignInForumUser, it neither saves the forum nor clears
     * loginExpire.
     */
    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRegisterEmail() {
        return registerEmail;
    }

    public void setRegisterEmail(String registerEmail) {
        this.registerEmail = registerEmail;
    }

    public String getLoginWebviewUrl() {
        return loginWebviewUrl;
    }

    public void setLoginWebviewUrl(String loginWebviewUrl) {
        this.loginWebviewUrl = loginWebviewUrl;
    }

    public String getAdsDisabledGroup() {
        return adsDisabledGroup;
    }

    public void setAdsDisabledGroup(String adsDisabledGroup) {
        this.adsDisabledGroup = adsDisabledGroup;
    }

    public String getGuestGroupId() {
        return guestGroupId;
    }

    public void setGuestGroupId(String guestGroupId) {
        this.guestGroupId = guestGroupId;
    }

    public ArrayList<String> getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(ArrayList<String> userGroupId) {
        // Replaces the list reference, so the caller's list is kept, not copied.
        this.userGroupId = userGroupId;
    }

    /**
     * Returns the live list, so callers that add to it change this status directly.
     */
    public ArrayList<String> getIgnoredUidList() {
        return ignoredUidList;
    }

    public void setIgnoredUidList(ArrayList<String> ignoredUidList) {
        this.ignoredUidList = ignoredUidList;
    }

    public ArrayList<String> getEmotionTypes() {
        return emotionTypes;
    }

    public void setEmotionTypes(ArrayList<String> emotionTypes) {
        this.emotionTypes = emotionTypes;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public int getMaxJpgSize() {
        return maxJpgSize;
    }

    public void setMaxJpgSize(int maxJpgSize) {
        this.maxJpgSize = maxJpgSize;
    }

    public boolean getForum() {
        return forum;
    }

    public void setForum(boolean forum) {
        this.forum = forum;
    }

    public boolean isSupportBBCode() {
        return supportBBCode;
    }

    public void setSupportBBCode(boolean supportBBCode) {
        this.supportBBCode = supportBBCode;
    }

    /** The forum's get_user_info takes a user id besides the name. */
    public boolean isSupportUserId() {
        return supportUserId;
    }

    public void setSupportUserId(boolean supportUserId) {
        this.supportUserId = supportUserId;
    }

    public boolean isSupportConversation() {
        return supportConversation;
    }

    public void setSupportConversation(boolean supportConversation) {
        this.supportConversation = supportConversation;
    }

    public boolean isCanSendPm() {
        return canSendPm;
    }

    public void setCanSendPm(boolean canSendPm) {
        this.canSendPm = canSendPm;
    }

    public boolean isPmEnable() {
        return pmEnable;
    }

    public void setPmEnable(boolean pmEnable) {
        this.pmEnable = pmEnable;
    }

    public boolean isSubscribeForum() {
        return subscribeForum;
    }

    public void setSubscribeForum(boolean subscribeForum) {
        this.subscribeForum = subscribeForum;
    }

    public boolean isGuestOkay() {
        return guestOkay;
    }

    public void setGuestOkay(boolean guestOkay) {
        this.guestOkay = guestOkay;
    }

    public boolean isBB() {
        return bb;
    }

    public void setBB(boolean bb) {
        this.bb = bb;
    }

    public boolean isPBS() {
        return pbs;
    }

    public void setPBS(boolean pbs) {
        this.pbs = pbs;
    }

    public boolean isLiteMode() {
        // Reads the forum each time, and is true when its liteForumId is above 0.
        return melvodexForum.isLiteMode();
    }

    /** The forum runs SMF: its forum type is "smf", or "smf1" / "smf2" for those versions. */
    public boolean isSMF() {
        // Compares case-insensitively, so "SMF", "smf1" and "Smf2" all count, while "smf3" does
        // not.
        return "smf".equalsIgnoreCase(melvodexForum.getType()) || isSMF1() || isSMF2();
    }

    public boolean isSMF1() {
        // True only for the exact type "smf1", in any case.
        return "smf1".equalsIgnoreCase(melvodexForum.getType());
    }

    public boolean isSMF2() {
        return "smf2".equalsIgnoreCase(melvodexForum.getType());
    }

    public boolean isSsoLogin() {
        return ssoLogin;
    }

    public void setSsoLogin(boolean ssoLogin) {
        this.ssoLogin = ssoLogin;
    }

    public boolean isSsoSign() {
        return ssoSign;
    }

    public void setSsoSign(boolean ssoSign) {
        this.ssoSign = ssoSign;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isHasBindTid() {
        return hasBindTid;
    }

    public void setHasBindTid(boolean hasBindTid) {
        this.hasBindTid = hasBindTid;
    }

    public boolean isTtgBindUser() {
        return ttgBindUser;
    }

    public void setTtgBindUser(boolean ttgBindUser) {
        this.ttgBindUser = ttgBindUser;
    }

    public boolean isTtgUnfollowNeedDeleteAccount() {
        return ttgUnfollowNeedDeleteAccount;
    }

    public void setTtgUnfollowNeedDeleteAccount(boolean ttgUnfollowNeedDeleteAccount) {
        this.ttgUnfollowNeedDeleteAccount = ttgUnfollowNeedDeleteAccount;
    }

    public boolean isSupportGetMemberList() {
        return supportGetMemberList;
    }

    public void setSupportGetMemberList(boolean supportGetMemberList) {
        this.supportGetMemberList = supportGetMemberList;
    }

    public boolean isSupportGetInactiveUsers() {
        return supportGetInactiveUsers;
    }

    public void setSupportGetInactiveUsers(boolean supportGetInactiveUsers) {
        this.supportGetInactiveUsers = supportGetInactiveUsers;
    }

    /** Whether get_online_users takes a page and a page size. */
    public boolean advancedOnlineUsers;

    /**
     * The field has no setter; it is written directly, and this getter only reads it.
     */
    public boolean isAdvancedOnlineUsers() {
        return advancedOnlineUsers;
    }

    public boolean isSupportAvatar() {
        return supportAvatar;
    }

    public void setSupportAvatar(boolean supportAvatar) {
        this.supportAvatar = supportAvatar;
    }
}
