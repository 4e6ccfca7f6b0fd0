/*
 * Button handler of the demo-version dialog. It keeps the activity, intent, config and forum given
 * to checkLicense and, on click, passes them to verifyPurchase, which rechecks the purchase flag
 * before starting the license Observable.
 */
package app.byo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;

public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final RebrandingConfig config;
    public final MelvodexForum forum;
    public final Intent intent;

    public PurchaseClickListener(Activity activity, Intent intent, RebrandingConfig rebrandingConfig, MelvodexForum melvodexForum) {
        this.activity = activity;
        this.config = rebrandingConfig;
        this.forum = melvodexForum;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ByoLicenseHelper.verifyPurchase(this.activity, this.intent, this.config, this.forum);
    }
}
