/*
 * Handles the "delete other posts" checkbox in the ban dialog: ticking it shows the delete-posts
 * dialog named for the post's author, and unticking it shows nothing.
 */
package app.thread;

import android.widget.CompoundButton;

import com.melvodex.postlib.model.PostData;

import dialog.DialogUtils;

public final class BanOtherPostListener implements CompoundButton.OnCheckedChangeListener {

    public final PostData post;
    public final ThreadFragment host;

    public BanOtherPostListener(ThreadFragment host, PostData post) {
        this.host = host;
        this.post = post;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean b) {
        ThreadFragment host = this.host;
        if (b) {
            // A new dialog is built on every tick, so ticking, unticking and ticking again shows
            // it twice.
            DialogUtils.createDeletePostsDialog(
                    host.activity,
                    post.author.getForumUserDisplayNameOrUserName()).show();
        } else {
            int i = ThreadFragment.INITIAL_INDEX;
            host.getClass();
        }
    }
}
