/*
 * Dialog button that applies moderation to the selected posts with mode 1 and an empty reason,
 * then ends the list's action mode if one is open.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;

import java.util.ArrayList;

public final class DismissMoveListener implements DialogInterface.OnClickListener {
    public final ThreadFragment host;
    public final ArrayList selected;

    public DismissMoveListener(ThreadFragment host, ArrayList selected) {
        this.host = host;
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initialIndex = ThreadFragment.INITIAL_INDEX;
        ThreadFragment host = this.host;
        // The dialog is closed before markPostsDeleted runs.
        dialog.dismiss();
        host.markPostsDeleted(1, "", selected);
        ActionMode actionMode = host.actionMode;
        // actionMode is null when no selection mode is open, and in that case the finish step is
        // skipped.
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
