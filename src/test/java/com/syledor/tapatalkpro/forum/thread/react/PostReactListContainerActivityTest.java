/*
 * Checks that a post's reaction list shows who liked, thanked and awarded it. The test writes
 * like, thanks and awards arrays onto the first post of forum 101's first topic and signs in as
 * "bob". It opens topic 201 through ThreadOpener and taps the post's react control. It then builds
 * PostReactListContainerActivity from the started intent and collects each page fragment's users
 * into one string per reaction type.
 */
package com.syledor.tapatalkpro.forum.thread.react;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.model.Topic;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import java.util.HashMap;

import app.follow2.ThreadOpener;
import app.thread.ThreadActivity;
import app.thread.ThreadFragment;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;

@RunWith(HostRunner.class)
public class PostReactListContainerActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    @Test
    public void listsWhoLikedThankedAndAwardedAPost() throws Exception {
        JsonObject post = standIn.server.forumById("101").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject();
        // With likes of "11" and "13", the expected like list is "ann cid ", so the page shows
        // these ids as those user names in this order.
        post.add("like", JsonParser.parseString("[\"11\",\"13\"]"));
        post.add("thanks", JsonParser.parseString("[\"13\"]"));
        post.add("awards", JsonParser.parseString("[\"11\"]"));
        // The signed-in user is not among the reactors, so the lists come from the post's data
        // alone.
        ForumStatus status = standIn.signedIn(101, "bob", "tailwind");
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        Topic topic = new Topic();
        topic.setId("201");
        topic.setMelvodexForumId("101");
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        ThreadOpener.openTopic(1, host, topic, false);
        ThreadActivity thread = Robolectric.buildActivity(ThreadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The thread screen's first fragment is the ThreadFragment that lists the posts.
        ThreadFragment fragment = (ThreadFragment) thread.getSupportFragmentManager().getFragments().get(0);
        // postById fills once the posts load, and only then does the react control exist in the
        // list.
        StandIn.until(() -> fragment.postById.size() > 0);
        fragment.recyclerView.findViewById(com.melvodex.postlib.R.id.post_react).performClick();
        Intent intent = shadowOf(thread).getNextStartedActivity();
        PostReactListContainerActivity activity = Robolectric.buildActivity(PostReactListContainerActivity.class, intent).setup().visible().get();
        HashMap<PostReactType, String> lists = new HashMap<>();
        StandIn.until(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                StringBuilder names = new StringBuilder();
                // A user is written as its forum user name and anything else as "award", each
                // followed by a space, so every expected string ends with a space.
                for (Object user : ((PostReactFragment) page).users) names.append(user instanceof UserBean ? ((UserBean) user).getForumUsername() + " " : "award ");
                lists.put(((PostReactFragment) page).reactType, names.toString());
            }
            // The wait ends only when all three pages exist and none is still empty; an empty
            // string means that page has not loaded its users yet.
            return lists.size() == 3 && !lists.containsValue("");
        });
        assertEquals("ann cid ", lists.get(PostReactType.LIKE));
        assertEquals("cid ", lists.get(PostReactType.THANK));
        assertEquals("award ", lists.get(PostReactType.AWARD));
    }
}
