/*
 * Same behaviour as OwnerTextClickListener: a click passes the presenter's activity and the input
 * field to KeyboardUtils.hideKeyboard and leaves the typed text untouched.
 */
package app.feed2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.forum.core.KeyboardUtils;

public final class OwnerTextClickListener2 implements DialogInterface.OnClickListener {
    public final FeedPresenter owner;
    public final EditText input;

    public OwnerTextClickListener2(FeedPresenter owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(owner.activity, input);
    }
}
