package com.syledor.tapatalkpro.bean;

/** What a forum reports when it is opened. */
public class ForumInitiateData {
    private int unreadNotificationCount;

    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }
}
