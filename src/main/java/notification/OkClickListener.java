/*
 * No-op listener; the OK click only dismisses the delete-hint dialog.
 */
package notification;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
