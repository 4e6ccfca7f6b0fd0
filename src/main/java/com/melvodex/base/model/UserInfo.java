/*
 * Holds four values that are set and read field by field with no checks. userid is kept as a
 * String and userAuid as an int, so comparing the two needs a conversion.
 */
package com.melvodex.base.model;

/** A user named in a notification. */
public class UserInfo {
    private String userid;
    private String username;
    private String userAvatarUrl;
    private int userAuid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public int getUserAuid() {
        return userAuid;
    }

    public void setUserAuid(int userAuid) {
        this.userAuid = userAuid;
    }
}
