package messaging;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import core.ForumStatusStore;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class MessageFetchTaskTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * ForumStatusStore is a single shared holder, so statuses left from an earlier test would
     * still be in it without this clear.
     */
    @Before
    public void newRun() {
        // A fresh run of the app: no forum statuses kept from another test's server.
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    private void fetchInBackground(int type, String id) throws Exception {
        // The forum account is kept with its user name and password, not signed in yet.
        ForumStatus status = standIn.forum(101);
        status.melvodexForum.setUserName("ann");
        status.melvodexForum.setRawPassword("sky-high");
        Message message = new Message();
        message.setFid("101");
        message.setMsg_type(type);
        message.setMsg_id(id);
        TaskQueue queue = new SilentTaskQueue();
        MessageFetchTask task = new MessageFetchTask(RuntimeEnvironment.getApplication(), status, message);
        queue.enqueue(task);
        queue.resume();
        StandIn.until(() -> TaskQueue.isQueueEmpty(queue));
    }

    @Test
    public void signsInWithTheKeptPasswordAndFetchesThePrivateMessage() throws Exception {
        fetchInBackground(1, "601");
        // Fetching the message on the forum marks it read there (the fetch itself runs on).
        StandIn.until(() -> StandInServer.find(standIn.server.forumById("101"), "messages", "id", "601").get("read").getAsBoolean());
    }

    @Test
    public void fetchesTheConversation() throws Exception {
        fetchInBackground(0, "401");
        // Reading the conversation on the forum takes it off ann's unread ones.
        StandIn.until(() -> StandInServer.find(standIn.server.forumById("101"), "conversations", "id", "401").get("unread").toString().equals("[]"));
    }
}
