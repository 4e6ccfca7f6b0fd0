package com.melvodex.postlib.model;

import org.json.JSONObject;

/** The preview (image or video) of a link in a topic. */
public class TopicPreviewInfoBean {
    private String type;
    private String originUrl;
    private String videoType;
    private String videoUrl;
    private int originImgWidth;
    private int originImgHeight;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getOriginImgWidth() {
        return originImgWidth;
    }

    public void setOriginImgWidth(int originImgWidth) {
        this.originImgWidth = originImgWidth;
    }

    public int getOriginImgHeight() {
        return originImgHeight;
    }

    public void setOriginImgHeight(int originImgHeight) {
        this.originImgHeight = originImgHeight;
    }

    /** Reads a preview as the server sends it; null or empty gives null. */
    public static TopicPreviewInfoBean parse(JSONObject json) {
        if (json == null || json.length() == 0) return null;
        TopicPreviewInfoBean bean = new TopicPreviewInfoBean();
        bean.setType(json.optString("type"));
        bean.setOriginUrl(json.optString("orig_url"));
        bean.setVideoType(json.optString("video_type"));
        bean.setVideoUrl(json.optString("video_url"));
        bean.setOriginImgWidth(json.optInt("width", 0));
        bean.setOriginImgHeight(json.optInt("height", 0));
        return bean;
    }
}
