package com.syledor.tapatalkpro.activity.forum.newtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import core.ForumStatusStore;
import forums.ForumManager;
import model.TopicsResult;
import start.HostRunner;

import static com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivityTest.row;

@RunWith(HostRunner.class)
public class CreateTopicActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    @Test
    public void postsATopicWithItsRequiredPrefix() throws Exception {
        // The feed's new-topic action, as signed-in ann: forum, then subforum.
        MelvodexForum forum = StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101));
        forum.setUserName("ann");
        forum.setRawPassword("sky-high");
        ForumManager.Holder.INSTANCE.saveForum(forum);
        Activity select = Robolectric.buildActivity(TKSelectForumToComposeTopicActivity.class).setup().get();
        row(select, "Air Pilots").performClick();
        StandIn.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        Activity search = Robolectric.buildActivity(GroupSearchSytariaToComposeTopicActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        row(search, "Gliders").performClick();
        // Gliders requires a prefix: it must be picked (no "none" row) before the composer opens.
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        assertNull(shadowOf(search).peekNextStartedActivity());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CreateTopicActivity compose = Robolectric.buildActivity(CreateTopicActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        StandIn.until(() -> compose.composerView.getVisibility() == View.VISIBLE);
        assertEquals("Question", compose.prefixView.getText().toString());
        compose.titleEditText.setText("Winch or aerotow?");
        compose.contentEditText.setText("Which did you learn on?");
        shadowOf(compose).clickMenuItem(CreateTopicActivity.MENU_POST);
        StandIn.until(compose::isFinishing);
        // The subforum's topic list shows it first.
        TopicsResult list = (TopicsResult) StandIn.await(CreateTopicActivity.loadTopicsInfo(compose, compose.forumStatus, "2")).getResponse(true);
        assertEquals("Winch or aerotow?", list.topics.get(0).getTitle());
        assertEquals("Question", list.topics.get(0).getPrefix());
    }
}
