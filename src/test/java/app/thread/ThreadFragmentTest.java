/*
 * Robolectric tests that drive the topic screen end to end. Each test signs a user in to forum 101
 * through the StandIn rule, opens ThreadActivity from the intent ThreadOpener starts, and waits
 * until ThreadFragment's postById has posts. It then acts as the reader ann (paging, replying,
 * following, sharing) or, signed in as bob, as a moderator (deleting, banning, moving, sticking,
 * renaming) through menus, dialogs and started activities. Each test checks what the fragment
 * holds or draws and what the rule's server JSON now stores. The helpers open, reply, pick,
 * choose, drawn and moveTo share that pattern, and closeDatabase undoes the forum, database and
 * status state that open leaves behind.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.HostRunner;

import app.follow2.ThreadOpener;
import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import prefs.ForumSessionHelper;

@RunWith(HostRunner.class)
public class ThreadFragmentTest {
    /**
     * The rule gives the sign-in helper, the server whose JSON state the tests read and edit, and
     * the until and await helpers used to wait on background work.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // open saves forum 101 and puts its status in the store; both are removed here and the
        // database closed, so the next test's open starts without them.
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** The topic screen as the app opens it (its view-topic link), the user signed in to forum 101. */
    ThreadFragment open(String user, String password, String postId, int openFrom) throws Exception {
        // Signs in as the given user, then saves the forum in ForumManager and its status in
        // ForumStatusStore, which closeDatabase empties again.
        ForumStatus status = standIn.signedIn(101, user, password);
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        Topic topic = new Topic();
        topic.setId("201");
        topic.setMelvodexForumId("101");
        topic.setPostId(postId);
        // The topic is opened from a real ForumActivity, so the intent used below is the one
        // ThreadOpener builds from openFrom and the topic. A null postId opens the topic at its
        // start, while a post id with OPEN_AT_POST opens at that post.
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        ThreadOpener.openTopic(openFrom, host, topic, false);
        // ThreadOpener only starts the activity, and Robolectric records the intent;
        // ThreadActivity is then built by hand from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        ThreadFragment fragment = (ThreadFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Posts load in the background, so the fragment is returned only once postById holds at
        // least one post.
        StandIn.until(() -> fragment.postById.size() > 0);
        return fragment;
    }

    @Test
    public void readsPagesAndOpensAtAPost() throws Exception {
        // The topic starts with posts 301 and 302. Twelve copies of the first post, with ids "310"
        // through "3111", raise it to 14 posts.
        JsonArray posts = standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("posts");
        for (int i = 0; i < 12; i++) {
            JsonObject post = posts.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", "31" + i);
            posts.add(post);
        }
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        // The first page holds 10 of the 14 posts, so the bottom row offers the other 4.
        assertEquals(10, fragment.postById.size());
        assertEquals("[4 more posts]", drawn(fragment, fragment.adapter.getItems().indexOf("THREAD_PAGE_BOTTOM_TAG")).toString());
        // Scrolling far past the end loads the next page; once all 14 posts are held, the bottom
        // row marks the end.
        fragment.recyclerView.scrollBy(0, 10000);
        StandIn.until(() -> fragment.postById.size() == 14);
        assertEquals("[End of the topic]", drawn(fragment, fragment.adapter.getItems().indexOf("THREAD_PAGE_BOTTOM_TAG")).toString());
        // Opening at "3111", the last copy (i = 11), shows only the page that holds it: posts 11
        // to 14, four in all.
        ThreadFragment atPost = open("ann", "sky-high", "3111", ThreadFragment.OPEN_AT_POST);
        assertEquals(4, atPost.postById.size());
        assertTrue(atPost.postById.containsKey("3111"));
    }

    /** Replies from the menu's reply dialog; gives the topic's posts on the server once the reply shows. */
    JsonArray reply(ThreadFragment fragment, String text) throws Exception {
        // The count before replying tells when the new post has arrived.
        int shown = fragment.postById.size();
        // Menu item 1 opens the reply dialog, whose custom view's first child is the text box.
        shadowOf(fragment.activity).clickMenuItem(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the reply to show as one more post, then returns the server's posts so callers
        // can check what was stored.
        StandIn.until(() -> fragment.postById.size() == shown + 1);
        return standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("posts");
    }

    @Test
    public void repliesToTheTopic() throws Exception {
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        // The topic has two posts before the reply, so the server holds three afterwards.
        assertEquals(3, reply(fragment, "Ask at the club.").size());
    }

    /** The signature the forum's signature settings keep goes with a reply while it is on. */
    @Test
    public void aReplyCarriesTheForumSignatureWhileItIsOn() throws Exception {
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        // With signature type 1, a reply gets the signature kept in sig_prefs under the key
        // ForumSessionHelper gives forum 101.
        fragment.forumStatus.melvodexForum.setSignatureType(1); // members write their own, as the account sync says
        SharedPreferences signatures = fragment.activity.getSharedPreferences("sig_prefs", 0);
        signatures.edit().putString(ForumSessionHelper.signatureKey(101), "Blue skies, ann").commit();
        // The reply is the third post (index 2), and its body is the typed text, a blank line,
        // then the signature.
        assertEquals("Ask at the club.\n\nBlue skies, ann", reply(fragment, "Ask at the club.").get(2).getAsJsonObject().get("body").getAsString());
        // Turning main_switch off drops the signature, so the next reply (index 3) is stored
        // exactly as typed.
        signatures.edit().putBoolean("main_switch", false).commit();
        assertEquals("Or at the tower.", reply(fragment, "Or at the tower.").get(3).getAsJsonObject().get("body").getAsString());
    }

    @Test
    public void deletingTheFirstPostOffersToBanItsAuthor() throws Exception {
        // bob deletes the topic's first post, 301. Checking the confirm dialog's checkbox opens a
        // second dialog for banning the author.
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        PostData first = fragment.postById.get("301");
        fragment.setDeleted(first, true);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) ((ViewGroup) confirm.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setChecked(true);
        android.app.AlertDialog ban = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ban.isShowing());
        // It names the topic's author (get_thread's topic_author_name).
        assertEquals("Ban bob", shadowOf(ban).getTitle().toString());
        // The ban dialog also offers to delete the author's other posts, naming the author in the
        // checkbox text.
        assertEquals("Delete all posts by bob", ((CheckBox) ban.findViewById(com.socialknowledge.airforums.R.id.delete_other_post)).getText().toString());
    }

    /** Picks the item of that label from the menu of the index-th post shown. */
    static android.app.Dialog pick(ThreadFragment fragment, int index, String label) {
        // Only rows that have a post_menu view count toward index, and only rows currently laid
        // out as children are searched. Index 1 therefore means the second post row shown.
        for (int i = 0, n = 0; i < fragment.recyclerView.getChildCount(); i++) {
            android.view.View menu = fragment.recyclerView.getChildAt(i).findViewById(com.melvodex.postlib.R.id.post_menu);
            // n++ compares before it increments, so only the index-th matching row is clicked; the
            // rows after it are counted but not clicked.
            if (menu != null && n++ == index) menu.performClick();
        }
        return choose(label);
    }

    /** Picks the item of that label from the dialog shown. */
    static android.app.Dialog choose(String label) {
        // Items are matched by equal text. Clicking one may open another dialog, which is why the
        // latest dialog is read again after the loop.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(items.getItemAtPosition(i))) items.performItemClick(items, i, i);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moderatorDeletesUndeletesAndReportsAPost() throws Exception {
        // The second post row is 302, and its delete confirmation's positive button sends the
        // delete.
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        ((AlertDialog) pick(fragment, 1, "Delete")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted post leaves this fragment's postById. A fresh open as bob lists it again,
        // flagged isDeleted, and Undelete then clears that flag.
        StandIn.until(() -> !fragment.postById.containsKey("302"));
        ThreadFragment again = open("bob", "tailwind", null, 1);
        assertTrue(again.postById.get("302").isDeleted);
        pick(again, 1, "Undelete");
        StandIn.until(() -> !again.postById.get("302").isDeleted);
        // Report asks for a reason in its dialog's custom text box.
        AlertDialog report = (AlertDialog) pick(again, 1, "Report");
        ((EditText) ((ViewGroup) report.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Spam");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's post at index 1 is 302; the report is stored on it, while deleted stays
        // false after the undelete.
        JsonObject post = standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("posts").get(1).getAsJsonObject();
        StandIn.until(() -> post.has("report"));
        assertFalse(post.get("deleted").getAsBoolean());
    }

    @Test
    public void moderatorSticksAndClosesTheTopic() throws Exception {
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        // The topic's moderation list (menu item 3) is opened anew for each of the two actions.
        for (String item : new String[]{"Stick", "Close"}) {
            shadowOf(fragment.activity).clickMenuItem(3);
            choose(item);
        }
        JsonObject topic = standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject();
        // Both requests finish in the background. The server has both keys only once each has been
        // handled, and the fragment's topic is checked after that.
        StandIn.until(() -> topic.has("closed") && topic.has("sticky"));
        assertTrue(fragment.topic.isSticked() && fragment.topic.isClosed());
        assertTrue(topic.get("sticky").getAsBoolean() && topic.get("closed").getAsBoolean());
    }

    /** The texts the row of the index-th post shown draws. */
    static java.util.List<String> drawn(ThreadFragment fragment, int index) {
        // Scrolling brings the row into the recycler so that a view holder exists at that adapter
        // position. Idling the main looper lets layout and binding run before the row's texts are
        // read.
        fragment.recyclerView.scrollToPosition(index);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Here index is an adapter position, unlike pick's count of post rows.
        return com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivityTest.texts(fragment.recyclerView.findViewHolderForAdapterPosition(index).itemView);
    }

    /** Each post draws its time and its likes; a typed reply's link and image (BBCode) draw as such, with the link's preview. */
    @Test
    public void postsDrawTheirTimeLikesAndATypedLinksPreview() throws Exception {
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        // Row 2 is a post with one like. Its texts include the post time, formatted the way
        // BirthdayFormatter does, and the like and thank counts.
        java.util.List<String> liked = drawn(fragment, 2);
        assertTrue(liked.toString(), liked.contains(app.forum.core.BirthdayFormatter.formatTime(fragment.activity, 1699993600)) && liked.contains("1 likes · 0 thanks"));
        // The typed reply holds a bare link and a BBCode image; reopening the topic reads the
        // reply back from the server.
        reply(fragment, "See https://gliding.example.org/trainers [img]https://gliding.example.org/k21.png[/img]");
        ThreadFragment again = open("ann", "sky-high", null, 1);
        // The link preview arrives later, so the row is redrawn until it shows the page title and
        // host. The body shows the link as text and the image as U+FFFC, the object replacement
        // character an ImageSpan sits on.
        StandIn.until(() -> drawn(again, 3).contains("trainers · gliding.example.org"));
        assertTrue(drawn(again, 3).contains("See https://gliding.example.org/trainers \uFFFC"));
    }

    /** A reply just sent draws its link and its image (from the server's answer), not its BBCode. */
    @Test
    public void aReplyJustSentDrawsItsLinkAndImage() throws Exception {
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        reply(fragment, "Ask at the [url=https://gliding.example.org/club]club[/url] [img]https://gliding.example.org/k21.png[/img]");
        assertTrue(drawn(fragment, 3).toString(), drawn(fragment, 3).contains("Ask at the club \uFFFC"));
        holder.PostHolder row = (holder.PostHolder) fragment.recyclerView.findViewHolderForAdapterPosition(3);
        // The body text is the first child of the first child of the holder's content view.
        Spanned body = (Spanned) ((TextView) ((ViewGroup) row.content.getChildAt(0)).getChildAt(0)).getText();
        // "Ask at the " is 11 characters, so "club" spans 11 to 15 and carries one ClickableSpan;
        // the image character at 16 to 17 carries one ImageSpan.
        assertEquals(1, body.getSpans(11, 15, ClickableSpan.class).length);
        assertEquals(1, body.getSpans(16, 17, ImageSpan.class).length);
    }

    @Test
    public void followsAPostsAuthor() throws Exception {
        // The app user session is saved before the topic is opened, with au_id 1001 and its token.
        session.UserSession.getInstance().saveUserInfo(new org.json.JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        // Post 302 is given author "13", so following its author records a follow to "13". The
        // follower id "11" is taken from the expected JSON.
        standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("posts").get(1).getAsJsonObject().addProperty("author", "13");
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        pick(fragment, 1, "Follow cid");
        StandIn.until(() -> standIn.server.state.getAsJsonObject("people").getAsJsonObject("forums").getAsJsonObject("101").getAsJsonArray("follows")
                .toString().contains("{\"from\":\"11\",\"to\":\"13\"}"));
    }

    @Test
    public void aBanFromTheDeleteDialogShowsTheForumsAnswer() throws Exception {
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        // bob deletes ann's post 302. Checking the confirm dialog's box opens the ban dialog,
        // which has a reason field.
        AlertDialog confirm = (AlertDialog) pick(fragment, 1, "Delete");
        ((CheckBox) ((ViewGroup) confirm.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setChecked(true);
        AlertDialog ban = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ban.findViewById(com.socialknowledge.airforums.R.id.ban_reason)).setText("Spam");
        ban.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The forum's answer to the ban shows as a toast, so the test waits for that text.
        StandIn.until(() -> "ann has been banned.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void moderatorBansAPostsAuthor() throws Exception {
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        // From a post's menu, the ban opens BanUserActivity instead of a dialog; that activity is
        // built from the intent the fragment started.
        pick(fragment, 1, "Ban ann");
        com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity ban = Robolectric.buildActivity(
                com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity.class, shadowOf(fragment.activity).getNextStartedActivity()).setup().get();
        ban.reason.setText("Spam");
        ban.submit();
        StandIn.until(ban::isFinishing);
        // The first user in the server's list stores the reason as its banned value.
        assertEquals("Spam", standIn.server.forumById("101").getAsJsonArray("users").get(0).getAsJsonObject().get("banned").getAsString());
    }

    /** The subforum the moderation screen opened by the fragment picks; its result goes back to the fragment. */
    static void moveTo(ThreadFragment fragment, String subforum) throws Exception {
        // The moderation screen is started for a result. Its intent is kept so the result can be
        // handed back against the same request.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(fragment.activity).getNextStartedActivityForResult();
        ModerateActivity move = Robolectric.buildActivity(ModerateActivity.class, started.intent).setup().get();
        // Subforum names load in the background; a name's index in names is used as the list
        // position to tap.
        StandIn.until(() -> move.names.contains(subforum));
        move.listView.performItemClick(null, move.names.indexOf(subforum), 0);
        StandIn.until(move::isFinishing);
        // The result code and data of the hand-built activity are passed to the fragment's
        // activity explicitly.
        shadowOf(fragment.activity).receiveResult(started.intent, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
    }

    @Test
    public void moderatorUnapprovesAndMovesAPost() throws Exception {
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        JsonArray topics = standIn.server.forumById("101").getAsJsonArray("topics");
        // The server's post at index 1 is 302.
        JsonObject post = topics.get(0).getAsJsonObject().getAsJsonArray("posts").get(1).getAsJsonObject();
        pick(fragment, 1, "Unapprove");
        StandIn.until(() -> post.has("approved"));
        pick(fragment, 1, "Move");
        moveTo(fragment, "Airports");
        // Once the move target is chosen, a dialog asks for the title of the new topic.
        AlertDialog title = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(com.socialknowledge.airforums.R.id.edit_title)).setText("Trainers");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The forum had two topics, so moving the post makes a third.
        StandIn.until(() -> topics.size() == 3);
        JsonObject moved = topics.get(2).getAsJsonObject();
        // Airports is subforum "3". The new topic holds 302 as its first post, and afterwards the
        // fragment no longer lists 302.
        assertEquals("3 Trainers 302", moved.get("forum").getAsString() + " " + moved.get("title").getAsString() + " "
                + moved.getAsJsonArray("posts").get(0).getAsJsonObject().get("id").getAsString());
        assertFalse(fragment.postById.containsKey("302") || post.get("approved").getAsBoolean());
    }

    /** Posts selected by a long press move into a new topic of the typed title, in the topic's subforum. */
    @Test
    public void moderatorMovesSelectedPostsIntoANewTopic() throws Exception {
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        JsonArray topics = standIn.server.forumById("101").getAsJsonArray("topics");
        for (int i = 0, n = 0; i < fragment.recyclerView.getChildCount(); i++) {
            android.view.View row = fragment.recyclerView.getChildAt(i);
            // A long press on the second post row starts selection mode. The callback is then
            // invoked directly with item id 2 on the fragment's actionMode.
            if (row.findViewById(com.melvodex.postlib.R.id.post_menu) != null && n++ == 1) row.performLongClick();
        }
        fragment.new SelectionCallback().onActionItemClicked(fragment.actionMode, new org.robolectric.fakes.RoboMenuItem(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog that the confirm opened show before it is read. This title dialog
        // is a platform AlertDialog, so ShadowAlertDialog finds it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.AlertDialog title = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) title.findViewById(com.socialknowledge.airforums.R.id.edit_title)).setText("Trainers");
        title.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> topics.size() == 3);
        JsonObject moved = topics.get(2).getAsJsonObject();
        // No subforum is picked here, so the new topic lands in the topic's own forum id.
        assertEquals(fragment.topic.getForumId() + " Trainers 302", moved.get("forum").getAsString() + " " + moved.get("title").getAsString() + " "
                + moved.getAsJsonArray("posts").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void moderatorDeletesUnapprovesMovesAndRenamesTheTopic() throws Exception {
        ThreadFragment fragment = open("bob", "tailwind", null, 1);
        JsonObject topic = standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject();
        // Each of the four actions opens menu item 3's moderation list again.
        shadowOf(fragment.activity).clickMenuItem(3);
        ((AlertDialog) choose("Delete")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is checked on both the server topic and the fragment's topic.
        StandIn.until(() -> topic.has("deleted") && fragment.topic.isDeleted());
        shadowOf(fragment.activity).clickMenuItem(3);
        choose("Unapprove");
        StandIn.until(() -> topic.has("approved") && !fragment.topic.isApproved());
        shadowOf(fragment.activity).clickMenuItem(3);
        choose("Move");
        moveTo(fragment, "Airports");
        // moveTo returns only after the result has reached the fragment, so its topic's forum id
        // is already "3".
        assertEquals("3", fragment.topic.getForumId());
        shadowOf(fragment.activity).clickMenuItem(3);
        choose("Rename topic");
        // Rename starts EditTitlePrefixActivity. rename() sends the new title, and the fragment's
        // topic title updates once that is done.
        EditTitlePrefixActivity rename = Robolectric.buildActivity(EditTitlePrefixActivity.class, shadowOf(fragment.activity).getNextStartedActivity()).setup().get();
        rename.titleInput.setText("Best trainer?");
        rename.rename();
        StandIn.until(() -> "Best trainer?".equals(fragment.topic.getTitle()));
        // The server topic keeps all three changes: subforum "3", the new title, and approved
        // false.
        assertEquals("3 Best trainer? false", topic.get("forum").getAsString() + " " + topic.get("title").getAsString() + " " + topic.get("approved").getAsBoolean());
    }

    @Test
    public void sharesAnImageOfAPost() throws Exception {
        // A 4×4 PNG is written to the cache directory so the post's image points at a real local
        // file.
        java.io.File image = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "glider.png");
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(image));
        String url = "file://" + image.getPath();
        // Post 302's body becomes a linked image pointing at that file.
        standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("posts").get(1).getAsJsonObject()
                .addProperty("body", "<a href=\"" + url + "\"><img src=\"" + url + "\"></a>");
        ThreadFragment fragment = open("ann", "sky-high", null, 1);
        android.text.Spanned body = null;
        // Child 2 is a view in the recycler, not an adapter position. The last Spanned TextView
        // among its touchables is taken as the body.
        for (android.view.View v : fragment.recyclerView.getChildAt(2).getTouchables()) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText() instanceof android.text.Spanned) body = (android.text.Spanned) ((android.widget.TextView) v).getText();
        }
        // Clicking the body's first ClickableSpan opens AvatarPreviewActivity, which is built from
        // the started intent.
        body.getSpans(0, body.length(), android.text.style.ClickableSpan.class)[0].onClick(fragment.recyclerView);
        com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity preview = Robolectric.buildActivity(
                com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity.class, shadowOf(fragment.activity).getNextStartedActivity()).setup().get();
        // Menu item 0 starts a chooser intent, and the server records the share with action
        // "share-android" and uid "11".
        shadowOf(preview).clickMenuItem(0);
        StandIn.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
        StandIn.until(() -> standIn.server.state.has("shares"));
        assertEquals("share-android 11", standIn.server.state.getAsJsonArray("shares").get(0).getAsJsonObject().get("action").getAsString()
                + " " + standIn.server.state.getAsJsonArray("shares").get(0).getAsJsonObject().get("uid").getAsString());
    }
}
