/*
 * Hides the soft keyboard for the activity's search input when an event with action 0 comes with
 * the Enter key or key code 84, and consumes only that event.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.view.KeyEvent;
import android.view.View;

import app.forum.core.KeyboardUtils;

public final class CreateTopicKeyListener implements View.OnKeyListener {

    public final CreateTopicActivity activity;

    public CreateTopicKeyListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == 0 && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 84)) {
            KeyboardUtils.hideKeyboard(activity.context, activity.searchInput);
            return true;
        }
        // Other keys and actions go on to default handling.
        return false;
    }
}
