/*
 * Dialog click handler with an empty body, for buttons that need no action.
 */
package app.feed;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
