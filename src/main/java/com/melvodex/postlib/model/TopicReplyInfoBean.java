/*
 * Holds a reply's post id and its author's id, name and icon URL; all fields are strings, null
 * until set. It is Serializable because Topic keeps a list of these and is itself serialized.
 */
package com.melvodex.postlib.model;

import java.io.Serializable;

/** A reply shown under a topic in the feed. */
public class TopicReplyInfoBean implements Serializable {
    private String postId;
    private String userId;
    private String userName;
    /**
     * Stored as given, with no URL check.
     */
    private String userIconUrl;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }
}
