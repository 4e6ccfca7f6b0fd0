/*
 * Dialog button handler that opens the password and email management screen for this forum, then
 * dismisses the dialog.
 */
package app.feed;

import android.content.DialogInterface;

import base.BaseActivity;

import com.syledor.tapatalkpro.activity.forum.profile.ManagePasswordAndEmailActivity;
import com.melvodex.base.forum.ForumStatus;

public final class ManagePasswordClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ManagePasswordClickListener(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int forumId = forumStatus.getId();
        // The screen is keyed by the forum's numeric id, and the dialog is closed only after the
        // launch call returns.
        ManagePasswordAndEmailActivity.launch(activity, forumId, 0);
        dialogInterface.dismiss();
    }
}
