/*
 * Robolectric tests of composing a topic in forum 101 as ann. The launcher's shortcut leads to the
 * forum picker, then a subforum search, then CreateTopicActivity, each built by hand from the
 * intent the previous screen started. pick and compose walk that chain and wait for each step's
 * background loading, while the lite-forum test instead chooses the subforum inside the composer.
 * The tests check required prefixes, the signature added to the body, refusal of a topic without
 * its prefix, and attaching, inlining and deleting an uploaded image, reading results from the
 * StandIn server's JSON. closeDatabase clears the forum, database and status left behind.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import android.view.View;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivityTest;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import com.melvodex.iap.R;

import core.ForumStatusStore;
import forums.ForumManager;
import model.TopicsResult;
import start.HostRunner;

import static com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivityTest.row;

@RunWith(HostRunner.class)
public class CreateTopicActivityTest {
    /**
     * Id of the launcher's Topic shortcut, passed to pick.
     */
    static final int TOPIC = com.socialknowledge.airforums.R.id.global_shortcut_topic;
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // Removes the saved forum 101, closes the database and clears the status store, so the
        // next test starts without them.
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** The launcher's Topic (or Photo) shortcut, as signed-in ann: forum 101, then the subforum tapped. */
    static Activity pick(int shortcut, String subforum) throws Exception {
        // The forum is loaded through ForumRepository and given ann's credentials before it is
        // saved, so the screens below run signed in as ann.
        MelvodexForum forum = StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101));
        forum.setUserName("ann");
        forum.setRawPassword("sky-high");
        ForumManager.Holder.INSTANCE.saveForum(forum);
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        // The launcher's shortcut intent starts the forum picker, and its "Air Pilots" row is
        // tapped.
        Activity select = Robolectric.buildActivity(TKSelectForumToComposeTopicActivity.class, AccountEntryActivityTest.shortcut(launcher, shortcut)).setup().get();
        row(select, "Air Pilots").performClick();
        // The search screen starts only after background work, hence the wait.
        StandIn.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        Activity search = Robolectric.buildActivity(GroupSearchSytariaToComposeTopicActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        row(search, subforum).performClick();
        // Returns the search screen, not the composer, because a subforum may first ask for a
        // prefix; callers decide when to call compose.
        return search;
    }

    static CreateTopicActivity compose(Activity search) throws Exception {
        // Waits for the composer's start intent, then for its composer view to become visible.
        StandIn.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        CreateTopicActivity compose = Robolectric.buildActivity(CreateTopicActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        StandIn.until(() -> compose.composerView.getVisibility() == View.VISIBLE);
        return compose;
    }

    @Test
    public void postsATopicWithItsRequiredPrefix() throws Exception {
        Activity search = pick(TOPIC, "Gliders");
        // Gliders requires a prefix: it must be picked (no "none" row) before the composer opens.
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // The dialog offers two prefix rows, and no activity has started yet.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        assertNull(shadowOf(search).peekNextStartedActivity());
        // Tapped again, its kept permissions offer the prefixes at once, with no progress left showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A second tap on the row must not leave the progress dialog showing.
        row(search, "Gliders").performClick();
        assertFalse(((GroupSearchSytariaToComposeTopicActivity) search).progress.isShowing());
        // Item 0 is "Question", which the composer then shows as the chosen prefix.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CreateTopicActivity compose = compose(search);
        assertEquals("Question", compose.prefixView.getText().toString());
        compose.titleEditText.setText("Winch or aerotow?");
        compose.contentEditText.setText("Which did you learn on?");
        // The forum's signature, as its signature settings keep it, goes with the topic.
        compose.getSharedPreferences("sig_prefs", 0).edit().putString(prefs.ForumSessionHelper.signatureKey(101), "Blue skies, ann").commit();
        shadowOf(compose).clickMenuItem(CreateTopicActivity.MENU_POST);
        // The activity finishes once the post has gone through.
        StandIn.until(compose::isFinishing);
        JsonArray topics = standIn.server.forumById("101").getAsJsonArray("topics");
        // The new topic is last in the server's list. Its first post's body is the content, a
        // blank line, then the signature.
        assertEquals("Which did you learn on?\n\nBlue skies, ann", topics.get(topics.size() - 1).getAsJsonObject()
                .getAsJsonArray("posts").get(0).getAsJsonObject().get("body").getAsString());
        // The subforum's topic list shows it first.
        TopicsResult list = (TopicsResult) StandIn.await(CreateTopicActivity.loadTopicsInfo(compose, compose.forumStatus, "2")).getResponse(true);
        // loadTopicsInfo for subforum "2" lists the new topic first, with its prefix.
        assertEquals("Winch or aerotow?", list.topics.get(0).getTitle());
        assertEquals("Question", list.topics.get(0).getPrefix());
    }

    @Test
    public void refusesALiteForumsTopicWithoutItsRequiredPrefix() throws Exception {
        MelvodexForum forum = StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101));
        forum.setUserName("ann");
        forum.setRawPassword("sky-high");
        // With a lite forum id set, a picker started with no shortcut intent opens the composer
        // directly after "Air Pilots" is tapped, and the composer lists the subforums itself.
        forum.setLiteForumId(1);
        ForumManager.Holder.INSTANCE.saveForum(forum);
        Activity select = Robolectric.buildActivity(TKSelectForumToComposeTopicActivity.class).setup().get();
        row(select, "Air Pilots").performClick();
        // The subforums load first, then the composer offers them.
        StandIn.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        CreateTopicActivity compose = Robolectric.buildActivity(CreateTopicActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        View[] gliders = new View[1];
        // sytariaList is measured and laid out on each poll so its rows exist as children once the
        // subforums arrive; the row whose text ends in "Gliders" is kept.
        StandIn.until(() -> {
            compose.sytariaList.measure(0, 0);
            compose.sytariaList.layout(0, 0, 480, 2000);
            for (int i = 0; i < compose.sytariaList.getChildCount(); i++) {
                View child = compose.sytariaList.getChildAt(i);
                if (((TextView) child).getText().toString().endsWith("Gliders")) gliders[0] = child;
            }
            return gliders[0] != null;
        });
        gliders[0].performClick();
        StandIn.until(() -> compose.composerView.getVisibility() == View.VISIBLE);
        compose.titleEditText.setText("Winch or aerotow?");
        compose.contentEditText.setText("Which did you learn on?");
        shadowOf(compose).clickMenuItem(CreateTopicActivity.MENU_POST);
        // Posting with no prefix chosen is refused with a toast, and the server still has its two
        // topics.
        assertEquals(compose.getString(R.string.compose_prefix_required), ShadowToast.getTextOfLatestToast());
        assertEquals(2, standIn.server.forumById("101").getAsJsonArray("topics").size());
    }

    /** Taps the attachment list's row (the last one adds a file) and picks the action of its dialog. */
    static void tap(CreateTopicActivity compose, int row, int action) {
        // The list is measured and laid out first so its rows exist as children. Row 0 is the
        // add-file row before anything is attached, and the attachment afterwards.
        compose.attachList.measure(0, 0);
        compose.attachList.layout(0, 0, 480, 800);
        compose.attachList.getChildAt(row).performClick();
        // A negative action skips the dialog, for a row such as add-file that opens none.
        if (action >= 0) ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, action, action);
    }

    @Test
    public void attachesAnImageInlineThenPreviewsAndDeletesIt() throws Exception {
        CreateTopicActivity compose = compose(pick(TOPIC, "Airports"));
        compose.contentEditText.setText("Our strip: ");
        // The cursor goes to 11, the end of "Our strip: ", so the inline tag is inserted after
        // that text.
        compose.contentEditText.setSelection(11);
        tap(compose, 0, -1);
        // Tapping the add row starts the picker. Its result is delivered by hand with a
        // FileProvider URI whose three bytes are registered with the content resolver.
        Intent picker = shadowOf(compose).getNextStartedActivity();
        Uri image = FileProvider.getUriForFile(compose, "com.socialknowledge.airforums.fileProvider", new File(compose.getCacheDir(), "strip.png"));
        shadowOf(compose.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        // The upload runs in the background, and attachmentId is set once the server has stored
        // the file.
        StandIn.until(() -> compose.attachmentManager.get(0).attachmentId != null);
        JsonArray uploaded = standIn.server.forumById("101").getAsJsonArray("attachments");
        assertEquals("strip.png", uploaded.get(0).getAsJsonObject().get("name").getAsString());
        // Action 0 inserts [ATTACH]id[/ATTACH] at the cursor.
        tap(compose, 0, 0); // insert inline
        String inline = "[ATTACH]" + compose.attachmentManager.get(0).attachmentId + "[/ATTACH]";
        assertEquals("Our strip: " + inline, compose.contentEditText.getText().toString());
        // Action 2 opens PreviewImageActivity. Its layout's second child deletes the image, and
        // the preview's result is passed back to the composer.
        tap(compose, 0, 2); // preview, deleted from there
        Intent preview = shadowOf(compose).getNextStartedActivity();
        PreviewImageActivity shown = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        assertEquals(image.toString(), shown.image.getUri());
        ViewGroup layout = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        shadowOf(compose).receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        // Deleting removes the upload from the server and the inline tag from the text;
        // deletingCount falls back to 0 when that work ends.
        StandIn.until(() -> uploaded.size() == 0 && compose.deletingCount == 0);
        assertEquals("Our strip: ", compose.contentEditText.getText().toString());
        assertTrue(compose.attachmentManager.isEmpty());
    }
}
