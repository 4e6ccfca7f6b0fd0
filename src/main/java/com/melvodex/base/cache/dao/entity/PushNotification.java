/*
 * Holds one PUSH_NOTIFICATION row: a Long row id and six string fields, with no logic beyond
 * getters and setters. Every field starts null. The snake_case fields forum_chat_id and room_type
 * keep their underscore names in their accessors as well.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "PUSH_NOTIFICATION". */
public class PushNotification implements java.io.Serializable {

    /**
     * Boxed, so it stays null until set instead of reading 0 the way a primitive would.
     */
    private Long id;
    private String pushId;
    private String type;
    private String did;
    private String forum_chat_id;
    private String room_type;
    private String feedId;

    public PushNotification() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getForum_chat_id() {
        return forum_chat_id;
    }

    public void setForum_chat_id(String forum_chat_id) {
        this.forum_chat_id = forum_chat_id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
