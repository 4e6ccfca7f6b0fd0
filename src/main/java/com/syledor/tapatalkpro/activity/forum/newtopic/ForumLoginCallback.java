/*
 * Handles the result of loading a forum. It hides the progress, stores the returned status on the
 * activity and in the shared ForumStatusStore, and then either refreshes and loads the forum's
 * data or starts a login with that status. An error shows the returned message as a toast.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;

import login.ForumLoginHelper;
import app.forum.core.ForumActionRequest;
import core.ForumStatusStore;

public final class ForumLoginCallback implements ForumActionRequest.ForumLoadCallback {
    public final CreateTopicActivity activity;

    public ForumLoginCallback(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        activity.hideProgress();
        // A null status leaves the activity's earlier status in place; only the progress is
        // hidden.
        if (forumStatus == null) return;
        activity.forumStatus = forumStatus;
        ForumStatusStore.Holder.INSTANCE.put(activity.forumStatus);
        // Logged-in users and forums where isTtg is true go straight on to load data and reselect
        // the sytaria.
        if (activity.forumStatus.isLogin() || activity.forumStatus.melvodexForum.isTtg()) {
            activity.refreshViews();
            activity.loadForumData();
            activity.selectSytaria(activity.sytaria);
        } else {
            new ForumLoginHelper(activity.context).login(activity.forumStatus, null);
        }
    }

    @Override
    public final void onError(int err, String result) {
        activity.hideProgress();
        Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
    }
}
