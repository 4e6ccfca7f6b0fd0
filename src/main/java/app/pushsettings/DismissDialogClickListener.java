/*
 * Dialog button handler that only closes the dialog, whichever button was pressed.
 */
package app.pushsettings;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
