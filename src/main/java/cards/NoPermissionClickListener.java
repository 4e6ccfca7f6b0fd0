/*
 * Turns a tap on the no-permission row into the forum's membership prompt, for the activity and
 * forum status given at construction.
 */
package cards;

import android.app.Activity;
import android.view.View;

import com.melvodex.base.forum.ForumStatus;

import app.feed.ForumStatusDialogs;
import base.BaseActivity;

/**
 * A tap on the no-permission row offers to sign in to the forum.
 */
public final class NoPermissionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ForumStatus forumStatus;

    public NoPermissionClickListener(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void onClick(View v) {
        // The activity must be a BaseActivity; any other activity fails this cast with a
        // ClassCastException on tap.
        ForumStatusDialogs.showMembershipPrompt((BaseActivity) activity, forumStatus, null);
    }
}
