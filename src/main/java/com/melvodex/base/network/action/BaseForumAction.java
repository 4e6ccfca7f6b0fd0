/*
 * An abstract base whose two public fields have no constructor to set them, so both stay null
 * until assigned.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

/**
 * A forum's status and the application context, for the actions run on that forum.
 */
public abstract class BaseForumAction {
    public ForumStatus forumStatus;
    public Context appContext;

    public static class BaseResult {
    }
}
