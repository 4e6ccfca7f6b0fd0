/*
 * Checks the launcher's Photo shortcut from end to end. The shortcut goes through forum and
 * subforum selection into a composer, which starts an image picker at once. The test answers the
 * picker with a FileProvider URI whose bytes the shadow content resolver serves. It then waits for
 * the upload to return an attachment id, fills in the title and body, posts, and checks that the
 * server's new topic lists the file by name.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.io.File;

import core.ForumStatusStore;
import forums.ForumManager;
import standin.StandInServer;
import start.HostRunner;

/** The launcher's Photo shortcut; a class of its own, as FileProvider keeps its roots per JVM. */
@RunWith(HostRunner.class)
public class CreateTopicActivityPhotoTest {
    /**
     * The StandIn rule provides the server object that the final assertion reads through
     * standIn.server.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Clears the shared state that the compose path fills (forum 101, the open DAO and cached
     * forum statuses), so each test starts without a saved forum.
     */
    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    @Test
    public void postsAPhotoPickedAsTheComposerOpens() throws Exception {
        CreateTopicActivity compose = CreateTopicActivityTest.compose(
                CreateTopicActivityTest.pick(com.socialknowledge.airforums.R.id.global_shortcut_photo, "Airports"));
        // A composer opened by the Photo shortcut has already started the picker, so the next
        // started activity is that picker, asking for any image type.
        Intent picker = shadowOf(compose).getNextStartedActivity();
        assertEquals("image/*", picker.getType());
        Uri image = FileProvider.getUriForFile(compose, "com.socialknowledge.airforums.fileProvider", new File(compose.getCacheDir(), "strip.png"));
        // The shadow resolver serves three arbitrary bytes for the URI, so the file under the
        // cache dir never has to be written.
        shadowOf(compose.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        // Posting before the upload returns would send the topic without an attachment id, so the
        // test waits until the first attachment has one.
        StandIn.until(() -> compose.attachmentManager.get(0).attachmentId != null);
        compose.titleEditText.setText("Our strip");
        compose.contentEditText.setText("Seen from the tower");
        shadowOf(compose).clickMenuItem(CreateTopicActivity.MENU_POST);
        StandIn.until(compose::isFinishing);
        JsonObject topic = StandInServer.find(standIn.server.forumById("101"), "topics", "title", "Our strip");
        // The first post's attachments, serialized as JSON, must hold exactly the uploaded file's
        // name.
        assertEquals("[\"strip.png\"]", topic.getAsJsonArray("posts").get(0).getAsJsonObject().get("attachments").toString());
    }
}
