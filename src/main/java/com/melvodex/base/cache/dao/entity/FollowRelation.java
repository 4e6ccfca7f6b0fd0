/*
 * Plain serializable holder for one FOLLOW_RELATION row. fid, uid and followingUid are boxed
 * Integers, so a missing value is null rather than 0. followingName and followingAvatar are text
 * stored beside them. The accessors only store and return references, with no checks or
 * conversion.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "FOLLOW_RELATION". */
public class FollowRelation implements java.io.Serializable {

    private Long id;
    private Integer fid;
    private Integer uid;
    private Integer followingUid;
    private String followingName;
    private String followingAvatar;

    public FollowRelation() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getFollowingUid() {
        return followingUid;
    }

    public void setFollowingUid(Integer followingUid) {
        this.followingUid = followingUid;
    }

    public String getFollowingName() {
        return followingName;
    }

    public void setFollowingName(String followingName) {
        this.followingName = followingName;
    }

    public String getFollowingAvatar() {
        return followingAvatar;
    }

    public void setFollowingAvatar(String followingAvatar) {
        this.followingAvatar = followingAvatar;
    }
}
