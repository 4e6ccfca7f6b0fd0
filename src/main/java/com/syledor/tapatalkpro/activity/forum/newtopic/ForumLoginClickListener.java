/*
 * Positive-button handler for the forum login dialog. It shows progress and loads the chosen
 * forum, and ForumLoginCallback handles the result.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

import com.melvodex.base.model.MelvodexForum;

import app.forum.core.ForumActionRequest;

public final class ForumLoginClickListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;
    public final MelvodexForum forum;

    public ForumLoginClickListener(CreateTopicActivity activity, MelvodexForum forum) {
        this.activity = activity;
        this.forum = forum;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Progress is shown first because ForumLoginCallback calls hideProgress on both its
        // success and error paths.
        activity.showProgress();
        ForumActionRequest actionRequest =
                new ForumActionRequest(activity.context, forum);
        actionRequest.load(false, new ForumLoginCallback(activity));
    }
}
