/*
 * Dialog button handler that calls resetContent on CreateTopicActivity, whichever button index the
 * dialog passes.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

public final class ResetClickListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;

    public ResetClickListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetContent();
    }
}
