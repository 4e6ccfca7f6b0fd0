/*
 * Dialog button handler that does nothing, so pressing the button only dismisses the dialog.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing!
    }
}
