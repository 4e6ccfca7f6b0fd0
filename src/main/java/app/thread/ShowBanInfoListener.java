/*
 * Shows the delete-posts notice naming the topic author when its checkbox is ticked; unticking
 * does nothing. BanCheckListener2 attaches it to the delete_other_post box in the ban dialog.
 */
package app.thread;

import android.widget.CompoundButton;

import dialog.DialogUtils;

public final class ShowBanInfoListener implements CompoundButton.OnCheckedChangeListener {
    public final ThreadFragment host;

    public ShowBanInfoListener(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ThreadFragment host = this.host;
        if (isChecked) {
            DialogUtils.createDeletePostsDialog(host.activity, host.topic.getAuthorName()).show();
        } else {
            int i = ThreadFragment.INITIAL_INDEX;
        }
    }
}
