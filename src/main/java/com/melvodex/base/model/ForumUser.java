/*
 * Carries only an icon url, null until set; no other user data is kept.
 */
package com.melvodex.base.model;

/** The signed-in user of a forum, as a forum action carries it. */
public class ForumUser {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
