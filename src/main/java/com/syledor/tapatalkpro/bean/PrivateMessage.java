/*
 * Holds one private message's id, subject, state, box flag and time as plain fields with
 * accessors, and is Serializable. Nothing here reads or converts the values; they stay as a caller
 * sets them.
 */
package com.syledor.tapatalkpro.bean;

/** A private message of a forum's inbox or outbox. */
public class PrivateMessage implements java.io.Serializable {
    private String msgid;
    private String msgSubject;
    private int msgState;
    private boolean inbox;
    /**
     * A long here, while the topic items shown in notifications keep their time stamp as an int.
     */
    private long timeStamp;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgSubject() {
        return msgSubject;
    }

    public void setMsgSubject(String msgSubject) {
        this.msgSubject = msgSubject;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public boolean isInbox() {
        return inbox;
    }

    public void setInbox(boolean inbox) {
        this.inbox = inbox;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
