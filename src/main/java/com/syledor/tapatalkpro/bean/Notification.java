package com.syledor.tapatalkpro.bean;

import java.util.ArrayList;

/** A page of notifications. */
public class Notification {
    private ArrayList<NotificationData> notificationDatas = new ArrayList<>();

    public ArrayList<NotificationData> getNotificationDatas() {
        return notificationDatas;
    }

    public void setNotificationDatas(ArrayList<NotificationData> notificationDatas) {
        this.notificationDatas = notificationDatas;
    }
}
