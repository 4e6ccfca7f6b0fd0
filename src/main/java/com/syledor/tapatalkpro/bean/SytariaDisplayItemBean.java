package com.syledor.tapatalkpro.bean;

/** A topic shown inside a notification. */
public class SytariaDisplayItemBean {
    private String topicId;
    private String topicTitle;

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
}
