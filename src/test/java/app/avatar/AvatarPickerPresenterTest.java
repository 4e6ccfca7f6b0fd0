package app.avatar;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.HostRunner;

@RunWith(HostRunner.class)
public class AvatarPickerPresenterTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void removesTheAvatar() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("melvodex_avatar_url", standIn.server.baseUrl + "/avatars/ann.png").apply();
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        MelvodexAccountSettingsActivityTest.row(settings, "profile_picture").getListView().performItemClick(null, 1, 1);
        StandIn.until(() -> settings.getString(R.string.remove_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", standIn.server.state.getAsJsonObject("account").get("avatar_url").getAsString());
        assertEquals("", settings.adapter.avatarUrl());
    }
}
