/*
 * Holds one page of notification items together with the unread and badge counters reported
 * alongside it. The counters are independent ints that default to 0, and nothing here computes one
 * from another, so the total is not kept equal to the sum of the others. The item list starts
 * empty rather than null, though its setter accepts whatever list a caller passes.
 */
package com.syledor.tapatalkpro.bean;

import java.util.ArrayList;

/** A page of notifications with the unread counts. */
public class Notification {
    /**
     * Returned and replaced by reference, so changes made to the list from the getter show up in
     * this object.
     */
    private ArrayList<NotificationData> notificationDatas = new ArrayList<>();
    private int unreadSubCount;
    private int unreadMeCount;
    private int unreadMsgCount;
    private int unreadTotalCount;
    private int countSinceLastvisit;
    /**
     * The badge numbers are stored apart from the unread counts, so a badge can differ from the
     * count of the same kind.
     */
    private int totalBadgeNumber;
    private int subBadgeNumber;
    private int youBadgeNumber;

    public ArrayList<NotificationData> getNotificationDatas() {
        return notificationDatas;
    }

    public void setNotificationDatas(ArrayList<NotificationData> notificationDatas) {
        this.notificationDatas = notificationDatas;
    }

    public int getUnreadSubCount() {
        return unreadSubCount;
    }

    public void setUnreadSubCount(int unreadSubCount) {
        this.unreadSubCount = unreadSubCount;
    }

    public int getUnreadMeCount() {
        return unreadMeCount;
    }

    public void setUnreadMeCount(int unreadMeCount) {
        this.unreadMeCount = unreadMeCount;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getUnreadTotalCount() {
        return unreadTotalCount;
    }

    public void setUnreadTotalCount(int unreadTotalCount) {
        this.unreadTotalCount = unreadTotalCount;
    }

    public int getCountSinceLastvisit() {
        return countSinceLastvisit;
    }

    public void setCountSinceLastvisit(int countSinceLastvisit) {
        this.countSinceLastvisit = countSinceLastvisit;
    }

    public int getTotalBadgeNumber() {
        return totalBadgeNumber;
    }

    public void setTotalBadgeNumber(int totalBadgeNumber) {
        this.totalBadgeNumber = totalBadgeNumber;
    }

    public int getSubBadgeNumber() {
        return subBadgeNumber;
    }

    public void setSubBadgeNumber(int subBadgeNumber) {
        this.subBadgeNumber = subBadgeNumber;
    }

    public int getYouBadgeNumber() {
        return youBadgeNumber;
    }

    public void setYouBadgeNumber(int youBadgeNumber) {
        this.youBadgeNumber = youBadgeNumber;
    }
}
