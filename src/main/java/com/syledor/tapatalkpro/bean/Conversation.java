/*
 * Holds one conversation's id, subject, new-post flag and participants, and is Serializable so it
 * can be written into a Bundle.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.HashMap;

/** A conversation (a private thread among several members). */
public class Conversation implements Serializable {
    private String conv_id;
    private String conv_subject;
    private boolean new_post;
    /**
     * Keyed by a string and starting empty, though the setter may replace it with null;
     * Participant values must also be Serializable, or writing a Conversation fails.
     */
    private HashMap<String, Participant> partcipated = new HashMap<>();

    public String getConv_id() {
        return conv_id;
    }

    public void setConv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    public String getConv_subject() {
        return conv_subject;
    }

    public void setConv_subject(String conv_subject) {
        this.conv_subject = conv_subject;
    }

    public boolean isNew_post() {
        return new_post;
    }

    public void setNew_post(boolean new_post) {
        this.new_post = new_post;
    }

    public HashMap<String, Participant> getPartcipated() {
        return partcipated;
    }

    public void setPartcipated(HashMap<String, Participant> partcipated) {
        this.partcipated = partcipated;
    }
}
