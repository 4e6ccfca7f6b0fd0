/*
 * Turns the prompt off before opening the store, so it stays off even if no app can open the link.
 */
package rateus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page and stops asking.
 */
public final class RateUsYesListener implements DialogInterface.OnClickListener {
    public final RateUsHelper helper;

    public RateUsYesListener(RateUsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.neverAgain();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + helper.context.getPackageName()));
        // NEW_TASK is needed when the helper's context is not an Activity, as with the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }
}
