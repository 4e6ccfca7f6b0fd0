/*
 * A dialog button handler whose mode picks the action: mode 0 returns without touching the dialog,
 * and every other mode dismisses it. BanCheckListener uses mode 2 for its Cancel button.
 */
package app.thread;

import android.content.DialogInterface;

import com.syledor.tools.SyledorGalleryActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int i = ThreadFragment.INITIAL_INDEX;
                return;
            default:
                int w = SyledorGalleryActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
        }

    }
}
