package messaging;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFetchTaskTest {
    @Rule
    public final StandIn standIn = new StandIn();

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

    private JsonObject ann() {
        return StandInServer.find(standIn.server.forumById("101"), "users", "id", "11");
    }

    @Test
    public void signsInWithTheKeptPasswordAndFetchesThePrivateMessage() throws Exception {
        fetchInBackground(1, "601");
        // Fetching the message on the forum marks it read there.
        assertEquals(true, StandInServer.find(standIn.server.forumById("101"), "messages", "id", "601").get("read").getAsBoolean());
    }

    @Test
    public void fetchesTheConversation() throws Exception {
        fetchInBackground(0, "401");
        assertEquals("[\"401\"]", ann().get("read_conversations").toString());
    }
}
