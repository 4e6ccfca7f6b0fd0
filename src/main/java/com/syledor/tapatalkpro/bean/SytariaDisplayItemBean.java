/*
 * Holds one topic as a notification displays it: the topic's id, title and url, its author's id,
 * name and avatar, and a time stamp. Each is a plain field with a getter and a setter. Nothing is
 * parsed or derived here, so strings stay null and the time stays 0 until set.
 */
package com.syledor.tapatalkpro.bean;

/** A topic shown inside a notification. */
public class SytariaDisplayItemBean {
    private String topicId;
    private String topicTitle;
    private String topicUrl;
    private String authorId;
    private String authorName;
    private String authorAvatar;
    /**
     * An int, unlike the long time stamp of a private message, so larger values must be narrowed
     * before they are set.
     */
    private int timeStamp;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
}
