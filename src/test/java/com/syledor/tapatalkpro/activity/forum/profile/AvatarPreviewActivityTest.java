/*
 * Checks the account avatar preview reached from account settings. An avatar URL on the StandIn
 * server is saved in default preferences, and the settings' profile picture row opens the preview.
 * Its first menu item starts a chooser for sharing, and its second saves the image into the
 * download dir under a name derived from the URL.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import start.HostRunner;
import util.StoragePaths;

@RunWith(HostRunner.class)
public class AvatarPreviewActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void sharesAndSavesTheAccountAvatar() throws Exception {
        String url = standIn.server.baseUrl + "/avatars/ann.png";
        // The preview reads the avatar from this preference key, so the key is written before
        // settings opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("melvodex_avatar_url", url).apply();
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        // Clicking the first item in the profile picture row's dialog starts the avatar preview.
        MelvodexAccountSettingsActivityTest.row(settings, "profile_picture").getListView().performItemClick(null, 0, 0);
        AvatarPreviewActivity preview = Robolectric.buildActivity(AvatarPreviewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(preview).clickMenuItem(0);
        // Sharing first fetches the image, so the chooser intent appears only after a wait.
        StandIn.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
        shadowOf(preview).clickMenuItem(1);
        // Saving finishes asynchronously and is confirmed only by the image-saved toast.
        StandIn.until(() -> preview.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The name starts with "boardapp_", then the URL's Java hashCode, then a dot. list()[0]
        // reads only the first file in the download dir.
        assertTrue(new File(StoragePaths.getDownloadDir(preview)).list()[0].startsWith("boardapp_" + url.hashCode() + "."));
    }
}
