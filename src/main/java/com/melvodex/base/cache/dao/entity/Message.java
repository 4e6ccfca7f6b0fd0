/*
 * Plain serializable holder for one MESSAGE row, whose accessor names repeat the snake_case field
 * names. Every field is boxed, so any value can be null, and no accessor validates or converts
 * what it stores. The identifiers tid, fid, fuid and msg_id are strings, while msg_type and
 * pm_state are Integers.
 */
package com.melvodex.base.cache.dao.entity;

/** Entity mapped to table "MESSAGE". */
public class Message implements java.io.Serializable {

    /**
     * id is the numeric Long key, unlike msg_id, which is a separate text value.
     */
    private Long id;
    private String tid;
    private String fid;
    private String fuid;
    private String msg_id;
    private Integer msg_type;
    private Integer pm_state;
    /**
     * Besides true and false, this Boolean is null when it was never set, so code that unboxes it
     * into a boolean must check for null first.
     */
    private Boolean conv_new_post;
    /**
     * A Long, whose unit this class does not fix; the code that sets it decides.
     */
    private Long timeStamp;
    private String title;
    private String content;
    /**
     * user_name and icon_url are kept as the text given, with no checks.
     */
    private String user_name;
    private String icon_url;

    public Message() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public Integer getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    public Integer getPm_state() {
        return pm_state;
    }

    public void setPm_state(Integer pm_state) {
        this.pm_state = pm_state;
    }

    public Boolean getConv_new_post() {
        return conv_new_post;
    }

    public void setConv_new_post(Boolean conv_new_post) {
        this.conv_new_post = conv_new_post;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
