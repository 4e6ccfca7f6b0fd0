/*
 * When the forum list arrives, a dialog asks the user to log in to the first forum in it, and its
 * OK button starts the load in ForumLoginClickListener. Only the first forum is offered; any
 * others are ignored.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumRepository;

import java.util.ArrayList;

public final class ForumSelectCallback implements ForumRepository.ForumsLoadedListener {
    public final CreateTopicActivity activity;

    public ForumSelectCallback(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onForumsLoaded(ArrayList<MelvodexForum> forums) {
        // Progress goes away; an empty list shows nothing.
        activity.hideProgress();
        if (forums.size() > 0) {
            final MelvodexForum melvodexForum = forums.get(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(melvodexForum.getName());
            builder.setMessage(activity.context.getString(R.string.login_dialog_message));
            builder.setPositiveButton(activity.context.getString(R.string.ok), new ForumLoginClickListener(activity, melvodexForum));
            AlertDialog dialog = builder.create();
            dialog.show();
            // A tap outside the dialog does not close it, and the dialog has no negative button.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
