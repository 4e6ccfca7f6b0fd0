/*
 * Saves the text typed into a dialog's input field as the forum's new description. The request
 * goes through the presenter's forum updater. On success the local forum model, the adapter and
 * the view are refreshed, and on failure the returned message is shown as a toast.
 */
package app.feed2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.forum.createforum.ForumUpdater;

import app.forum.core.KeyboardUtils;
import app.forum.core.ToastUtils;

public final class ForumDescriptionListener implements DialogInterface.OnClickListener {
    public final FeedPresenter presenter;
    public final EditText descriptionInput;

    public ForumDescriptionListener(FeedPresenter presenter, EditText descriptionInput) {
        this.presenter = presenter;
        this.descriptionInput = descriptionInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.forumUpdater.updateForum(
                ForumUpdater.UpdateRequest.ofType(4, descriptionInput.getText().toString()),
                new ForumUpdater.UpdateCallback() {
                    @Override
                    public void onColorUpdated(String message, boolean success) {
                        if (success) {
                            // The description is set from the callback's message, not from the
                            // input field, so the local model shows whatever text the updater
                            // reports back.
                            presenter.forumStatus.melvodexForum.setDescription(message);
                            presenter.adapter.notifyDataSetChanged();
                            presenter.refreshView();
                        } else {
                            ToastUtils.showToast(presenter.context, message);
                        }
                    }
                });
        // The keyboard is hidden as soon as the request is sent, without waiting for the callback.
        KeyboardUtils.hideKeyboard(presenter.context, descriptionInput);
    }
}
