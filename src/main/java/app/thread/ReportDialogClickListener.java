/*
 * Dialog button handler that closes the dialog and then calls ThreadApi.banUser for the topic's
 * author. It passes the text typed in the dialog's input and a mode chosen by the checkbox.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import app.follow2.ThreadApi;

public final class ReportDialogClickListener implements DialogInterface.OnClickListener {
    public final ThreadFragment fragment;
    public final EditText input;
    public final CheckBox checkbox;

    public ReportDialogClickListener(ThreadFragment fragment, EditText input, CheckBox checkbox) {
        this.fragment = fragment;
        this.input = input;
        this.checkbox = checkbox;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String text = input.getText().toString();
        boolean isChecked = checkbox.isChecked();
        ThreadFragment fragment = this.fragment;
        // The checkbox picks the third argument, 2 when checked and 1 when not; the last argument
        // is always null.
        new ThreadApi(fragment.activity, fragment.forumStatus).banUser(fragment.topic.getAuthorName(), text, isChecked ? 2 : 1, null);
    }
}
