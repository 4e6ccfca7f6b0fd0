/*
 * Checks forum search through three entry points. In the first, the feed's group card Get started
 * button opens search and a name search opens the forum it finds. In the second, partial input
 * lists suggested words, and a suggestion that matches no forum shows the empty view. In the
 * third, an interest tag opens search titled with the tag. launch and fromGroupCard set up these
 * states, and rows reads the visible texts of the list that both results and suggestions share.
 */
package com.syledor.tapatalkpro.directory.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ui.TagView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.blog.feed.ForumListAdapter;
import app.blog.feed.TagClickListener;
import app.feed.FeedFragment;
import app.feed.FeedFragmentTest;
import model.ForumSection;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TKSearchContainerActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /**
     * Clears the activities the feed launch started, so the next started activity is the one
     * started by the click under test.
     */
    static AccountEntryActivity launch() {
        AccountEntryActivity entry = FeedFragmentTest.launch();
        shadowOf(entry).clearNextStartedActivities();
        return entry;
    }

    /** The search the feed's group card opens with Get started (no forum followed yet). */
    public static TKSearchContainerActivity fromGroupCard() throws Exception {
        AccountEntryActivity entry = launch();
        FeedFragment feed = entry.feedFragment;
        // The feed loads its sections asynchronously, so the test waits for the favorite card
        // before looking up its view holder.
        StandIn.until(() -> FeedFragmentTest.indexOf(feed, ForumSection.FavoriteCard.class) >= 0);
        RecyclerView.ViewHolder card = FeedFragmentTest.holder(feed, FeedFragmentTest.indexOf(feed, ForumSection.FavoriteCard.class));
        TextView getStarted = card.itemView.findViewById(R.id.groups_card_add);
        // The button reads "Get started" only when no forum is followed, which this path requires.
        assertEquals("Get started", getStarted.getText().toString());
        getStarted.performClick();
        return Robolectric.buildActivity(TKSearchContainerActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    /** The texts a list draws. */
    public static List<String> rows(ListView list) {
        // Runs pending main-looper work so the list's children reflect its latest data before they
        // are read.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        // Reads only the rows that are attached as children, and casts each one to TextView.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void findsAForumByItsNameAndOpensIt() throws Exception {
        TKSearchContainerActivity search = fromGroupCard();
        search.searchEdit.setText("sail");
        // The editor action runs the forum search, which replaces any suggestions in the list.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.until(() -> rows(search.listView).equals(List.of("Sea Sailors")));
        shadowOf(search.listView).performItemClick(0);
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The opened forum screen carries the found forum's id, 102, and uses its name as the
        // title.
        assertEquals(102, forum.forumId);
        assertEquals("Sea Sailors", forum.getTitle().toString());
    }

    @Test
    public void suggestsWordsAsTheUserTypesAndSaysWhenNoForumMatches() throws Exception {
        TKSearchContainerActivity search = fromGroupCard();
        search.searchEdit.setText("glid");
        // Typing with no editor action fills the same list with word suggestions, here only
        // "glider".
        StandIn.until(() -> rows(search.listView).equals(List.of("glider")));
        // Clicking a suggestion puts the word in the search field and then searches for it.
        shadowOf(search.listView).performItemClick(0);
        assertEquals("glider", search.searchEdit.getText().toString());
        StandIn.until(() -> search.emptyView.getVisibility() == View.VISIBLE);
        // The empty view quotes the searched word, and the list is cleared.
        assertEquals("No results for \"glider\"", search.emptyView.getText().toString());
        assertEquals(List.of(), rows(search.listView));
    }

    @Test
    public void aTagSearchesForumsByItsName() throws Exception {
        AccountEntryActivity entry = launch();
        // A TagView is built by hand with an interest tag whose display text is "Pilots", the text
        // the click listener searches for.
        TagView tag = new TagView(entry, null);
        tag.interestTag = new InterestTag();
        tag.interestTag.setTagDisplay("Pilots");
        // The listener gets an adapter built with null as its second argument; its click starts
        // the search from the launcher.
        new TagClickListener(new ForumListAdapter(entry, null)).onClick(tag);
        TKSearchContainerActivity search = Robolectric.buildActivity(TKSearchContainerActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        assertEquals("Pilots", search.getTitle().toString());
        // A tag search matches forums by name, so only Air Pilots is listed.
        StandIn.until(() -> rows(search.listView).equals(List.of("Air Pilots")));
    }
}
