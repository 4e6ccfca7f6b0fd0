/*
 * Handles the never button: any click turns the prompt off for good through the helper.
 */
package rateus;

import android.content.DialogInterface;

/**
 * Never asks again.
 */
public final class RateUsNeverListener implements DialogInterface.OnClickListener {
    public final RateUsHelper helper;

    public RateUsNeverListener(RateUsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.neverAgain();
    }
}
