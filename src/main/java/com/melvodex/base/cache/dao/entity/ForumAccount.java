/*
 * Plain serializable holder for one FORUM_ACCOUNT row. Its accessors do no validation, so any
 * value, null included, is kept exactly as given. TkForumDaoHelper.remove deletes rows of this
 * type by their Long id, which makes id the field that identifies an account for removal.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "FORUM_ACCOUNT". */
public class ForumAccount implements java.io.Serializable {

    private Long id;
    private Integer userId;
    private String userName;
    private String displayName;
    /**
     * Holds the password string exactly as it was set. This class does not convert it, and the
     * string is included whenever the object is serialized.
     */
    private String rawPassword;
    private String userIconUrl;
    private String useEmail;
    /**
     * postCount and ssoStatus are boxed Integers, so "never set" shows up as null and not as 0.
     */
    private Integer postCount;
    private Integer ssoStatus;
    /**
     * Holds JSON as raw text, and nothing in this class parses or checks it.
     */
    private String forumJson;

    public ForumAccount() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRawPassword() {
        return rawPassword;
    }

    public void setRawPassword(String rawPassword) {
        this.rawPassword = rawPassword;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getUseEmail() {
        return useEmail;
    }

    public void setUseEmail(String useEmail) {
        this.useEmail = useEmail;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getSsoStatus() {
        return ssoStatus;
    }

    public void setSsoStatus(Integer ssoStatus) {
        this.ssoStatus = ssoStatus;
    }

    public String getForumJson() {
        return forumJson;
    }

    public void setForumJson(String forumJson) {
        this.forumJson = forumJson;
    }
}
