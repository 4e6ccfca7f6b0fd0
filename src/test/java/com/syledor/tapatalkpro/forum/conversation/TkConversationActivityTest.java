package com.syledor.tapatalkpro.forum.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.inbox.InboxFragment;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TkConversationActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The synced forum and its kept status belong to this test's server.
        forums.ForumManager.Holder.INSTANCE.removeForum(forums.ForumManager.Holder.INSTANCE.getForum(101));
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear();
        TkForumDaoCore.close();
    }

    @Test
    public void theInboxOpensAConversationWhichIsReadThenDeleted() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        launcher.tabLayout.getTabAt(2).select();
        InboxFragment inbox = launcher.inboxFragment;
        StandIn.until(() -> inbox.adapter.getItemCount() > 0 && inbox.adapter.getItem(0) instanceof Message);
        shadowOf(launcher).clearNextStartedActivities();
        ((RecyclerView) launcher.findViewById(com.socialknowledge.airforums.R.id.list_view)).getChildAt(0).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        TkConversationActivity activity = Robolectric.buildActivity(TkConversationActivity.class, open).setup().get();
        JsonObject conv = StandInServer.find(standIn.server.forumById("101"), "conversations", "id", "401");
        StandIn.until(() -> activity.messagesView.getText().toString().contains("ann: Count me in."));
        assertEquals("[]", conv.get("unread").toString());
        activity.findViewById(com.socialknowledge.airforums.R.id.conversation_delete).performClick();
        StandIn.until(activity::isFinishing);
        assertFalse(conv.get("users").toString().contains("11"));
    }
}
