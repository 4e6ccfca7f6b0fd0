/*
 * Ticking a checkbox closes the dialog it belongs to and opens a ban dialog for the post's author.
 * The ban dialog holds a reason field and a second checkbox wired to BanOtherPostListener. Its Ban
 * button hands the reason field, post and checkbox to PostOptionsListener with mode 1, and its
 * Cancel button uses DialogDismissListener. Unticking does nothing.
 */
package app.thread;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.socialknowledge.airforums.R;
import com.melvodex.postlib.model.PostData;

import util.ActivityUtils;

public final class BanCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AlertDialog dialog;
    public final PostData post;
    public final ThreadFragment host;

    public BanCheckListener(ThreadFragment host, AlertDialog dialog, PostData post) {
        this.host = host;
        this.dialog = dialog;
        this.post = post;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean b) {
        ThreadFragment host = this.host;
        int i = ThreadFragment.INITIAL_INDEX;
        host.getClass();
        if (b) {
            // The first dialog is dismissed before the ban dialog is built, so the two are never
            // shown together.
            dialog.dismiss();
            LayoutInflater inflater = LayoutInflater.from(host.activity);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ban_reason, null);
            // This local named post is the "delete other posts" checkbox; the PostData is read
            // through finalPost.
            CheckBox post = (CheckBox) layout.findViewById(R.id.delete_other_post);
            ActivityUtils.applyCheckBoxStyle(host.activity, post);
            final PostData finalPost = this.post;
            post.setText(host.activity.getString(com.melvodex.iap.R.string.delete_when_ban) + " " + finalPost.author.getForumUserDisplayNameOrUserName());
            post.setOnCheckedChangeListener(new BanOtherPostListener(host, finalPost));
            final EditText reason = (EditText) layout.findViewById(R.id.ban_reason);
            AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
            builder.setTitle(host.activity.getString(com.melvodex.iap.R.string.ban) + " " + finalPost.author.getForumUserDisplayNameOrUserName());
            builder.setView(layout);
            // The listener gets the field and checkbox themselves, not their values, so it sees
            // what the user set when Ban is pressed.
            builder.setPositiveButton(host.activity.getString(com.melvodex.iap.R.string.ban), new PostOptionsListener(host, reason, finalPost, post, 1));
            // Mode 2 takes DialogDismissListener's default branch, which dismisses the dialog.
            builder.setNegativeButton(host.activity.getString(com.melvodex.iap.R.string.cancel), new DialogDismissListener(2));
            builder.create().show();
        }
    }
}
