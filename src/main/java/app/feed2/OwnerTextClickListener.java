/*
 * Dialog click listener that passes the presenter's activity and the input field to
 * KeyboardUtils.hideKeyboard; the typed text itself is neither read nor stored.
 */
package app.feed2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.forum.core.KeyboardUtils;

public final class OwnerTextClickListener implements DialogInterface.OnClickListener {
    public final FeedPresenter owner;
    public final EditText input;

    public OwnerTextClickListener(FeedPresenter owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(owner.activity, input);
    }
}
