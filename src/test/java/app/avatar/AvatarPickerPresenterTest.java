/*
 * Drives the profile picture row of the account settings screen to remove an avatar, preview
 * chosen photos and upload one. Each result is checked in the settings adapter and in the StandIn
 * server's account JSON. Clicking position 0 on the row asks for a photo, and position 1 removes
 * the current avatar. The chosen photo's file URI comes back as an activity result, which starts
 * PreviewImageActivity for a result, and the preview's own result is handed back to the settings
 * screen. UploadManagerTest.rotatedPhoto writes the photos with two sizes, and the checks compare
 * rounded ratios or exact pixel sizes.
 */
package app.avatar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivityTest;
import com.syledor.tools.uploadservice.UploadManagerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import start.HostRunner;

@RunWith(HostRunner.class)
public class AvatarPickerPresenterTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void removesTheAvatar() throws Exception {
        // An avatar URL is stored before the screen opens, so the row offers removal at position
        // 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("melvodex_avatar_url", standIn.server.baseUrl + "/avatars/ann.png").apply();
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        MelvodexAccountSettingsActivityTest.row(settings, "profile_picture").getListView().performItemClick(null, 1, 1);
        // The success toast is the signal that removal finished; only then are the server and the
        // adapter checked.
        StandIn.until(() -> settings.getString(R.string.remove_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", standIn.server.state.getAsJsonObject("account").get("avatar_url").getAsString());
        assertEquals("", settings.adapter.avatarUrl());
    }

    /** Chooses the photo in the account settings' avatar row: the image the preview draws. */
    private static Drawable previewOf(MelvodexAccountSettingsActivity settings, File photo) throws Exception {
        // Choosing happens in three steps: the picker answers RESULT_OK with the photo's URI,
        // settings then starts the preview for a result, and the preview is built from that
        // intent.
        MelvodexAccountSettingsActivityTest.row(settings, "profile_picture").getListView().performItemClick(null, 0, 0);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // The image is the first child of the content view's first child; the upload test clicks
        // the second child of the same group.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The drawable may be set after setup, so the test waits for it before returning.
        StandIn.until(() -> image.getDrawable() != null);
        return image.getDrawable();
    }

    @Test
    public void thePreviewShowsThePhotoJustChosen() throws Exception {
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        // Rounding the float ratio lets the check hold at whatever size the preview scales the
        // image. For example, an image 200 tall and 100 wide gives 2.0.
        Drawable first = previewOf(settings, UploadManagerTest.rotatedPhoto(new File(settings.getCacheDir(), "wide.jpg"), 200, 100));
        // A second preview from the same settings screen checks that it draws the new photo and
        // not the first one again.
        Drawable second = previewOf(settings, UploadManagerTest.rotatedPhoto(new File(settings.getCacheDir(), "tall.jpg"), 30, 90));
        // Both upright: the first twice as tall as wide, the second three times as wide as tall.
        assertEquals(2, Math.round((float) first.getIntrinsicHeight() / first.getIntrinsicWidth()));
        assertEquals(3, Math.round((float) second.getIntrinsicWidth() / second.getIntrinsicHeight()));
    }

    @Test
    public void uploadsAChosenPhotoUprightAsTheAvatar() throws Exception {
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        File photo = UploadManagerTest.rotatedPhoto(new File(settings.getCacheDir(), "me.jpg"), 200, 100);
        // With no avatar yet, the only choice is a photo of the device's.
        MelvodexAccountSettingsActivityTest.row(settings, "profile_picture").getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult choose = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, choose.intent.getAction());
        shadowOf(settings).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult preview = shadowOf(settings).getNextStartedActivityForResult();
        // The preview is the second activity settings starts for a result, with request code 1001.
        assertEquals(1001, preview.requestCode);
        PreviewImageActivity previewScreen = Robolectric.buildActivity(PreviewImageActivity.class, preview.intent).setup().get();
        ((ViewGroup) ((ViewGroup) previewScreen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The two activities were built separately, so the preview's result code and intent are
        // passed back to settings by hand.
        shadowOf(settings).receiveResult(preview.intent, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        // Only the prefix is checked; the uploaded URL goes on after the colon.
        StandIn.until(() -> settings.adapter.avatarUrl().startsWith(standIn.server.baseUrl + "/avatars/1001/avatar.jpg:"));
        assertEquals(settings.adapter.avatarUrl(), standIn.server.state.getAsJsonObject("account").get("avatar_url").getAsString());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read. The 200, 100 photo is expected to
        // end up 40 wide and 80 tall.
        BitmapFactory.decodeFile(new File(settings.getCacheDir(), "avatar.jpg").getPath(), size);
        assertEquals("40x80", size.outWidth + "x" + size.outHeight);
        // The row's address serves that image.
        try (InputStream served = new URL(settings.adapter.avatarUrl()).openStream()) {
            // The same options object is reused, so the served image's size overwrites the cached
            // file's, and the served image must also be 40x80.
            BitmapFactory.decodeStream(served, null, size);
        }
        assertEquals("40x80", size.outWidth + "x" + size.outHeight);
    }
}
