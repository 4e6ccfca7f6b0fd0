package app.avatar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.photo_selector.bean.Image;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivityTest;
import com.syledor.tools.uploadservice.UploadManagerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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

    @Test
    public void uploadsAPickedAvatarUpright() throws Exception {
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        File photo = UploadManagerTest.rotatedPhoto(new File(settings.getCacheDir(), "me.jpg"), 200, 100);
        new PreviewImageAction(settings, (AvatarPickerPresenter) settings.resultHandler, settings).call(new Image(photo.getPath(), "me.jpg", 0, "image/jpeg"));
        ShadowActivity.IntentForResult preview = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("image", preview.intent.getSerializableExtra("image")));
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").get("avatar_url").getAsString().startsWith("avatar.jpg:"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(settings.getCacheDir(), "avatar.jpg").getPath(), size);
        assertEquals("40x80", size.outWidth + "x" + size.outHeight);
    }
}
