/*
 * Saves a dialog's text as the forum's welcome message. A type-5 update request built from the
 * EditText is sent through the presenter's forumUpdater, and the keyboard is hidden without
 * waiting for the callback. On success the callback stores the returned message on the forum model
 * and refreshes the welcome display; otherwise that message is shown as a toast.
 */
package app.feed2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.forum.core.KeyboardUtils;
import app.forum.core.ToastUtils;

import com.syledor.tapatalkpro.forum.createforum.ForumUpdater;

public final class WelcomeMessageClickListener implements DialogInterface.OnClickListener {
    public final FeedPresenter owner;
    public final EditText input;

    public WelcomeMessageClickListener(FeedPresenter owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForumUpdater.UpdateRequest request = ForumUpdater
            .UpdateRequest.ofType(5, input.getText().toString());
        owner.forumUpdater.updateForum(request, new ForumUpdater.UpdateCallback() {
            @Override
            public void onColorUpdated(String message, boolean success) {
                if (success) {
                    owner.forumStatus.melvodexForum.setWelcomeMessage(message);
                    owner.updateWelcome(message);
                } else {
                    ToastUtils.showToast(owner.activity, message);
                }
            }
        });
        KeyboardUtils.hideKeyboard(owner.activity, input);
    }
}
