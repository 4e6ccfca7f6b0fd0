/*
 * Holds one TK_FORUM_AD row: the forum it belongs to, where and how the ad is placed, its counts
 * and campaign, and a body string. MelvodexForum keeps three transient lists of these per forum.
 * Every field is a wrapper or a string, so each one reads null until set.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "TK_FORUM_AD". */
public class TkForumAd implements java.io.Serializable {

    private Long id;
    private Long forumId;
    private String place;
    private String type;
    private String location;
    /**
     * loop, frequency and campaignId are Integer, not int, so unboxing one that was never set
     * throws NullPointerException.
     */
    private Integer loop;
    private Integer frequency;
    private Integer campaignId;
    /**
     * Stored exactly as given; this class neither parses nor checks it.
     */
    private String body;

    public TkForumAd() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getLoop() {
        return loop;
    }

    public void setLoop(Integer loop) {
        this.loop = loop;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
