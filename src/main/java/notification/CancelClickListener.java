/*
 * No-op listener, so a click only dismisses the dialog, as for No.
 */
package notification;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
