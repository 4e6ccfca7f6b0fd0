/*
 * Closes a dialog after hiding the soft keyboard that belongs to its text field.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;

import app.forum.core.KeyboardUtils;

public final class DismissKeyboardListener implements DialogInterface.OnClickListener {
    public final ThreadFragment host;
    public final EditText input;

    public DismissKeyboardListener(ThreadFragment host, EditText input) {
        this.host = host;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden first, while the field still belongs to the dialog that is
        // showing.
        KeyboardUtils.hideKeyboard(host.activity, input);
        dialog.dismiss();
    }
}
