/*
 * Dialog handler with two behaviours selected by mode, where input and extra are cast differently
 * for each mode. In mode 0 they are the edit and rename labels, and the tapped list item is
 * compared against them. In any other mode they are a text field and a checkbox, and a ban request
 * is sent for the post's author. BanResultCallback shows the server's reply.
 */
package app.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import app.follow2.ThreadApi;
import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.melvodex.postlib.model.PostData;

public final class PostOptionsListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ThreadFragment host;
    public final Object input;
    public final PostData post;
    public final Object extra;

    public PostOptionsListener(ThreadFragment host, Object input, PostData post, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.input = input;
        this.post = post;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PostData post = this.post;
        int mode = this.mode;
        ThreadFragment host = this.host;
        Object extra = this.extra;
        Object input = this.input;
        // mode 0 picks between editing the post and renaming the topic; otherwise the author is banned
        switch (mode) {
            case 0:
                String str = (String) input;
                String str2 = (String) extra;
                int initialIndex = ThreadFragment.INITIAL_INDEX;
                // The tapped label is read back from the dialog's list view and compared
                // case-insensitively; text that matches neither label does nothing.
                String listItem = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(which);
                if (listItem.equalsIgnoreCase(str)) {
                    host.showLoading();
                    host.editPost(post);
                } else if (listItem.equalsIgnoreCase(str2)) {
                    // Renaming opens the title and prefix editor for the current topic in this
                    // forum.
                    EditTitlePrefixActivity.open(host.activity, host.forumStatus.getId(), host.topic);
                }
                return;
            default:
                EditText banNameInput = (EditText) input;
                CheckBox banReasonCheckBox = (CheckBox) extra;
                int initialIndex2 = ThreadFragment.INITIAL_INDEX;
                // The text typed into the field is sent as the ban reason.
                String inputText = banNameInput.getText().toString();
                ThreadApi api = new ThreadApi(host.activity, host.forumStatus);
                String username = post.author.getForumUserDisplayNameOrUserName();
                // The mode is 2 when the checkbox is ticked and 1 otherwise; for example, reason
                // "spam" with the box ticked calls banUser(author, "spam", 2, callback).
                api.banUser(username, inputText, (banReasonCheckBox).isChecked() ? 2 : 1, new BanResultCallback(host));
        }
    }
}
