/*
 * Carries what a forum sends back when it is opened: the unread notification count, the invite,
 * link, owner and adult flags, and the welcome message with its own switch. Only the unread count
 * has a getter here. The other fields are written through their setters and keep their Java
 * defaults (0, false, null) until set.
 */
package com.syledor.tapatalkpro.bean;

/** What a forum reports when it is opened. */
public class ForumInitiateData {
    private int unreadNotificationCount;
    private boolean ttInvite;
    private boolean rLinkEnabled;
    private String welcomeMessage;
    private boolean enableWelcomeMessage;
    private boolean owner;
    private boolean adultForum;

    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    public void setTtInvite(boolean ttInvite) {
        this.ttInvite = ttInvite;
    }

    public void setRLinkEnabled(boolean rLinkEnabled) {
        this.rLinkEnabled = rLinkEnabled;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setEnableWelcomeMessage(boolean enableWelcomeMessage) {
        this.enableWelcomeMessage = enableWelcomeMessage;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setAdultForum(boolean adultForum) {
        this.adultForum = adultForum;
    }
}
