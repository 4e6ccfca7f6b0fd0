/*
 * Holds one PM_BOX_ID row: a key string, the time it was last updated, and an inbox id and a sent
 * id. It is Serializable. The four-argument constructor fills every field at once, and the
 * no-argument one leaves all four null for the setters to fill.
 */
package com.melvodex.base.cache.dao.entity;

import java.util.Date;

/** Entity mapped to table "PM_BOX_ID". */
public class PmBoxId implements java.io.Serializable {

    private String fid;
    private Date updateTime;
    private String inboxId;
    private String sentId;

    public PmBoxId() {
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getInboxId() {
        return inboxId;
    }

    public void setInboxId(String inboxId) {
        this.inboxId = inboxId;
    }

    public String getSentId() {
        return sentId;
    }

    public void setSentId(String sentId) {
        this.sentId = sentId;
    }

    public PmBoxId(String fid, Date updateTime, String inboxId, String sentId) {
        this.fid = fid;
        this.updateTime = updateTime;
        this.inboxId = inboxId;
        this.sentId = sentId;
    }

}
