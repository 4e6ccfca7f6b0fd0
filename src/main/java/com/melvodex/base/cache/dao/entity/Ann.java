/*
 * Plain serializable holder for one ANN row: an id plus the text fields fid and topicId. All three
 * are boxed types, so each can be null.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "ANN". */
public class Ann implements java.io.Serializable {

    private Long id;
    private String fid;
    private String topicId;

    public Ann() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
