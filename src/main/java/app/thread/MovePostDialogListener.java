/*
 * Opens the step of moving selected posts into a new topic: a dialog with a single-line title
 * field. Its positive button hands that field and the post id list to MoveSelectedPostsListener.
 * Its negative button hands the field to ChoiceDialogListener with mode 1.
 */
package app.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import forumtopics.ChoiceDialogListener;

public final class MovePostDialogListener implements DialogInterface.OnClickListener {
    /**
     * Raw list of the posts to move, held by reference and passed on unchanged to
     * MoveSelectedPostsListener.
     */
    public final ArrayList postIds;
    public final ThreadFragment host;

    public MovePostDialogListener(ThreadFragment host,
                                  ArrayList postIds) {
        this.host = host;
        this.postIds = postIds;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThreadFragment host = this.host;
        ArrayList postIds = this.postIds;
        LayoutInflater layoutInflater = LayoutInflater.from(
                host.activity);
        LinearLayout editTitleView = (LinearLayout) layoutInflater
                .inflate(
                        R.layout.moderation_dialog_title_view, null);
        final EditText edit_title = editTitleView
                .findViewById(R.id.edit_title);
        edit_title.setSingleLine();
        // Prefilling with the current topic title means that confirming without edits reuses that
        // title.
        edit_title.setText(host.topic.getTitle());

        // Built with the platform AlertDialog, not the AppCompat one used by the other dialogs in
        // this package.
        AlertDialog alertDialog = new AlertDialog.Builder(
                host.activity)
                .setView(editTitleView)
                .setTitle(com.melvodex.iap.R.string.moderation_move_post_new_topic_title)
                .setPositiveButton(com.melvodex.iap.R.string.dlg_positive_button,
                        new MoveSelectedPostsListener(
                                host, edit_title, postIds))
                .setNegativeButton(com.melvodex.iap.R.string.cancel,
                        new ChoiceDialogListener(
                                host, edit_title, 1)).create();

        alertDialog.show();
    }
}
