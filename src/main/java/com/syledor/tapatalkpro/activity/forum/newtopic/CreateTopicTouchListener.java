package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the sytaria list on any touch without consuming the event, so normal handling continues.
 */
public final class CreateTopicTouchListener implements View.OnTouchListener {

    public final CreateTopicActivity activity;

    public CreateTopicTouchListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.sytariaList.setVisibility(View.VISIBLE);
        return false;
    }
}
