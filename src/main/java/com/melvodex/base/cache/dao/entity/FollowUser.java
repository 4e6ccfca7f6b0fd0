/*
 * Plain serializable holder for one FOLLOW_USER row, made of an id and the three Integer fields
 * auid, fid and fuid. Every field is boxed, so each can be null, and the accessors store values
 * without checking them.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "FOLLOW_USER". */
public class FollowUser implements java.io.Serializable {

    private Long id;
    private Integer auid;
    private Integer fid;
    private Integer fuid;

    public FollowUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAuid() {
        return auid;
    }

    public void setAuid(Integer auid) {
        this.auid = auid;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Integer getFuid() {
        return fuid;
    }

    public void setFuid(Integer fuid) {
        this.fuid = fuid;
    }
}
