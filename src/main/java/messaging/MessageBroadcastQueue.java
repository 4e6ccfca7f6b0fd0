/*
 * Completion hook for message-fetch queues. For each finished MessageTask, it publishes an
 * EventMessage with the fetched list size and whether the queue has drained. Inbox tasks post
 * "refresh_home_tab_msg" to the main thread; every other box type sends "update_send_box" from the
 * worker thread. Other task types are only logged.
 */
package messaging;

import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.melvodex.base.cache.dao.entity.Message;

import java.util.ArrayList;

import kotlinx.coroutines.e0_2;

import app.forum.core.DebugLog;
import app.forum.core.EventMessage;

public final class MessageBroadcastQueue extends TaskQueue {

    @Override
    public final void onTaskFinished(BaseTask task, boolean allTasksFinished) {
        DebugLog.log(2, "f", "fetch message from " + task.description + " finished,total finished:" + allTasksFinished);
        if (task instanceof MessageTask) {
            MessageTask messageTask = (MessageTask) task;
            ArrayList<Message> messageList = messageTask.messageList;
            // A null message list counts as size 0.
            final int messageListSize = messageList == null ? 0 : messageList.size();
            DebugLog.log(2, "f", "fetch message from " + task.description + " list size:" + messageListSize);
            if (messageTask.boxType == MessageTask.BoxType.Inbox) {
                EventMessage obtainMain = new EventMessage("com.syledor.tapatalkpro.activity|refresh_home_tab_msg");
                obtainMain.put(messageListSize, "key_sendbox_list_size_per_forum");
                obtainMain.put(allTasksFinished, "app_home_message_task_finished");
                // The inbox shows it: on the main thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> e0_2.q(obtainMain));
            } else {
                EventMessage obtainMain2 = new EventMessage("update_send_box");
                // The size is stored as a long here but as an int in the inbox event, so each
                // receiver must read the type its event uses.
                obtainMain2.put((long) messageListSize, "key_sendbox_list_size_per_forum");
                obtainMain2.put(allTasksFinished, "app_home_message_task_finished");
                e0_2.q(obtainMain2);
            }
        }
    }
}
