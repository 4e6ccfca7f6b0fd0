/*
 * Holds one stored topic subscription: which forum and topic, whether it is muted, and whether its
 * bell is hidden. MelvodexForum looks rows up by forum id and topic id. It copies the stored id
 * onto topics from the server and writes or deletes rows through the subscribe-topic service.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "SUBSCRIBE_TOPIC". */
public class SubscribeTopic implements java.io.Serializable {

    private Long id;
    private String melvodexForumId;
    private String topicId;
    /**
     * Both flags are Boolean wrappers, so null means never set and callers must check before
     * unboxing.
     */
    private Boolean muteStatus;
    private Boolean hideBell;

    public SubscribeTopic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMelvodexForumId() {
        return melvodexForumId;
    }

    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Boolean getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(Boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public Boolean getHideBell() {
        return hideBell;
    }

    public void setHideBell(Boolean hideBell) {
        this.hideBell = hideBell;
    }
}
