/*
 * Records the picked dialog row as the activity's prefixIndex.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

public final class TopicTypeClickListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;


    public TopicTypeClickListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface alert, int which) {
        // When a prefix is not required, the row is shifted down by one, so row 0 gives -1 and row
        // 3 gives 2; when it is required, the row is used as is.
        if (activity.prefixRequired) {
            activity.prefixIndex = which;
        } else {
            activity.prefixIndex = which - 1;
        }
    }
}
