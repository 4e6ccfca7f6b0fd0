/*
 * Checks that a photo picked while composing a topic is uploaded turned upright and scaled down.
 * The test writes a 2000x1000 JPEG tagged with a quarter-turn EXIF orientation and signs in to
 * forum 101, saving the forum. It then opens the topic composer from a host activity, clicks the
 * last attachment tile and answers the picker with a FileProvider URI of the photo. Once an
 * attachment id is set, it decodes the bounds of the file in the upload cache. The @After step
 * undoes the saved forum, the database and the cached statuses.
 */
package com.syledor.tools.uploadservice;

import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import androidx.core.content.FileProvider;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import start.HostRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;

@RunWith(HostRunner.class)
public class UploadManagerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The forum saved during the test is removed before the database is closed, and the status
        // cache is emptied, so the next test starts without them.
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** A JPEG of the size given, taken turned a quarter (EXIF orientation 6). */
    public static File rotatedPhoto(File photo, int width, int height) throws Exception {
        // try-with-resources closes the stream before ExifInterface reopens the file to write the
        // tag.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank bitmap is enough, because only its dimensions and the orientation tag are
            // checked.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        // Without saveAttributes the orientation stays in memory and the file on disk carries no
        // rotation.
        exif.saveAttributes();
        return photo;
    }

    @Test
    public void uploadsAPickedPhotoUprightAndShrunk() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File photo = rotatedPhoto(new File(ctx.getCacheDir(), "runway.jpg"), 2000, 1000);
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        Sytaria airports = new Sytaria();
        airports.setSytariaId("3");
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        CreateTopicActivity.launch(host, status, airports, true, new ArrayList<>(), -1, 0);
        CreateTopicActivity compose = Robolectric.buildActivity(CreateTopicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The attachment list is not touched until the upload manager exists.
        StandIn.until(() -> compose.uploadManager != null);
        // The list is measured and laid out by hand so that it has child views to click.
        compose.attachList.measure(0, 0);
        compose.attachList.layout(0, 0, 480, 800);
        // Clicking the last child is expected to start an activity for a result, which the next
        // line captures.
        compose.attachList.getChildAt(compose.attachList.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        // The authority must match a provider the app declares, or getUriForFile throws.
        shadowOf(compose).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(ctx, "com.socialknowledge.airforums.fileProvider", photo)));
        StandIn.until(() -> compose.attachmentManager.get(0).attachmentId != null);
        // Only one file is expected in the upload cache, so the first entry is the one sent.
        File[] sent = ctx.getDir("upload-cache", Context.MODE_PRIVATE).listFiles();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sent[0].getPath(), size);
        // Traced: 2000x1000 turned a quarter is 1000 wide and 2000 tall, and the expected 500x1000
        // keeps that upright shape at half the size, so both the rotation and the shrink are
        // checked.
        assertEquals("500x1000", size.outWidth + "x" + size.outHeight);
    }
}
