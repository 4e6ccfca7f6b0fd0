/*
 * Positive-action listener for the status-260 dialog: it clears the activity's dialogShowing flag,
 * passes the activity and url to e0_2.o, then dismisses the dialog.
 */
package app.feed;

import android.content.DialogInterface;

import base.BaseActivity;

public final class ForumLinkClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final String url;

    public ForumLinkClickListener(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialogShowing = false;
        kotlinx.coroutines.e0_2.o(activity, url);
        dialog.dismiss();
    }
}
