/*
 * A plain holder for an attachment's file name and MIME type; both are null until set, and the
 * setters accept any value.
 */
package com.melvodex.postlib.model;

/** A file the user attaches to a post. */
public class MyAttachmentBean {
    private String originalName;
    private String mime;

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
