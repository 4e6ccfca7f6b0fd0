/*
 * Checks that requesting a licence with an empty Intent ends in the invalid-licence alert and
 * starts no activity, so the forum stays shut. The test waits for any alert dialog, then compares
 * its title with the byo_invalid_license string.
 */
package app.byo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvodex.base.network.action.StandIn;
import com.melvodex.iap.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import start.HostRunner;

@RunWith(HostRunner.class)
public class ByoLicenseHelperTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aRefusedLicenceKeepsTheForumShut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ByoLicenseHelper.requestLicense(activity, new Intent());
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.byo_invalid_license), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A null next started activity means nothing was opened after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
