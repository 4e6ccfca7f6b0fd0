/*
 * Serializable holder for one page of conversations. total and unread default to 0, and list
 * starts empty and is never replaced, so getList always returns that same list for callers to
 * fill.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a forum's conversations, with the counts the forum gives.
 */
public class ConversationListBean implements Serializable {
    public int total;
    public int unread;
    public final ArrayList<Conversation> list = new ArrayList<>();

    public List<Conversation> getList() {
        return list;
    }
}
