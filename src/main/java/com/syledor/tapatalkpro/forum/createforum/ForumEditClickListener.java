/*
 * Runs when the edit dialog's button is pressed. It turns the EditText contents into an update
 * request, whose type comes from ManageGroupActivity.getUpdateType for the option, and sends it
 * through the activity's forumUpdater. The inline callback then shows the saved text on the option
 * and, depending on the update type, updates the cached forum and builds an EventMessage for
 * e0_2.q. A failed update shows the error text as a toast.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.DialogInterface;
import android.widget.EditText;

import base.ForumActivity;

import com.syledor.tapatalkpro.view.ForumUpdateOption;

import app.forum.core.EventMessage;
import app.forum.core.ToastUtils;

import forums.ForumManager;

import kotlinx.coroutines.e0_2;

public final class ForumEditClickListener implements DialogInterface.OnClickListener {
    public final ManageGroupActivity activity;
    public final ForumUpdateOption option;
    public final EditText text;

    public ForumEditClickListener(ManageGroupActivity forumSettingsActivity, ForumUpdateOption forumUpdateOption, EditText editText) {
        this.activity = forumSettingsActivity;
        this.option = forumUpdateOption;
        this.text = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // ForumUpdater.updateForum may stop before sending anything, for instance for a
        // two-character name. In that case it shows its own toast and this callback never runs.
        this.activity.forumUpdater.updateForum(ForumUpdater.UpdateRequest.ofType(ManageGroupActivity.getUpdateType(this.option), this.text.getText().toString()), new ForumUpdater.UpdateCallback() {
            @Override
            public final void onColorUpdated(String result, boolean isSuccess) {
                if (isSuccess) {
                    ForumEditClickListener.this.option.setDescription(result);
                    int[] updateTypes = ManageGroupActivity.UPDATE_TYPES;
                    ForumActivity forumActivity = ForumEditClickListener.this.activity;
                    // The type is read again from the option. Types other than 3, 4 and 5, such as
                    // a color update, leave the switch after only the option description has
                    // changed.
                    switch (ManageGroupActivity.getUpdateType(ForumEditClickListener.this.option)) {
                        case 3:
                            forumActivity.melvodexForum.setName(result);
                            // saveForum runs after setName, so the saved forum already holds the
                            // new name when the event is built.
                            ForumManager.Holder.INSTANCE.saveForum(forumActivity.melvodexForum);
                            int id = forumActivity.forumStatus.getId();
                            EventMessage eventMessage = new EventMessage("update_forum_name");
                            eventMessage.put(id, "forumid");
                            eventMessage.put(result, "param_forum_update_content");
                            e0_2.q(eventMessage);
                            return;
                        case 4:
                            forumActivity.melvodexForum.setDescription(result);
                            ForumManager.Holder.INSTANCE.saveForum(forumActivity.melvodexForum);
                            int id2 = forumActivity.forumStatus.getId();
                            EventMessage eventMessage2 = new EventMessage("update_forum_decp");
                            eventMessage2.put(id2, "forumid");
                            eventMessage2.put(result, "param_forum_update_content");
                            e0_2.q(eventMessage2);
                            return;
                        // A welcome message is not set on the cached forum and saveForum is not
                        // called; only the event carries the new text.
                        case 5:
                            int id3 = forumActivity.forumStatus.getId();
                            EventMessage eventMessage3 = new EventMessage("update_welcome_message");
                            eventMessage3.put(id3, "forumid");
                            eventMessage3.put(result, "param_forum_welcome_message");
                            e0_2.q(eventMessage3);
                            return;
                    }
                } else {
                    ToastUtils.showToast(ForumEditClickListener.this.activity, result);
                }
            }
        });
    }
}
