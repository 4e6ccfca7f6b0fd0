/*
 * Handles the prompt's later button: any click resets the launch count through the helper, and the
 * dialog and button are not read.
 */
package rateus;

import android.content.DialogInterface;

/**
 * Asks again after another 30 launches.
 */
public final class RateUsLaterListener implements DialogInterface.OnClickListener {
    public final RateUsHelper helper;

    public RateUsLaterListener(RateUsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.later();
    }
}
