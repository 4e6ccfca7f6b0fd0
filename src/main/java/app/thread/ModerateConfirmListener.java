/*
 * Confirms moderation of the selected posts from a dialog that has a radio choice and a reason
 * field. The dialog is dismissed, the chosen mode and the typed reason go to markPostsDeleted
 * together with the selection, and any open action mode is finished afterwards.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

public final class ModerateConfirmListener implements DialogInterface.OnClickListener {
    public final ThreadFragment host;
    public final RadioButton choice;
    public final EditText reasonInput;
    public final ArrayList selected;

    public ModerateConfirmListener(ThreadFragment host, RadioButton choice, EditText reasonInput, ArrayList selected) {
        this.host = host;
        this.choice = choice;
        this.reasonInput = reasonInput;
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initialIndex = ThreadFragment.INITIAL_INDEX;
        ThreadFragment host = this.host;
        dialog.dismiss();
        // The mode is 2 when the radio button is checked and 1 otherwise; for example, checked
        // with reason "spam" calls markPostsDeleted(2, "spam", selected).
        host.markPostsDeleted(choice.isChecked() ? 2 : 1, reasonInput.getText().toString(), selected);
        ActionMode actionMode = host.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
