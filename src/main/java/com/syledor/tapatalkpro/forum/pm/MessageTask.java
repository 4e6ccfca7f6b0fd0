/*
 * Fetches one page of the signed-in user's inbox on a forum and mirrors it into the local message
 * table. run blocks until the forum status loads and returns at once when not logged in. It then
 * asks for conversations, or, on forums without them, resolves the inbox box id (stored or looked
 * up) and asks for that box. Each entry is upserted by account, forum, id and type and also
 * collected into messageList, which is the task's result once run returns.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.ForumNavigator;
import app.forum.core.MapReader;
import app.pm.PrivateMessagesRequest;
import messaging.BaseTask;
import session.UserSession;

/**
 * Fetches a page (20) of the user's inbox on a forum, its conversations where the forum has them,
 * for the inbox tab, and keeps it in the local message table (a row a message, by app account and
 * forum). Runs on its queue's thread; the queue tells the inbox when it is done.
 */
public final class MessageTask extends BaseTask {
    public enum BoxType { Inbox, Sent }

    public final ForumStatus forumStatus;
    public final Context context;
    public final Object listener;
    public final int page;
    public BoxType boxType = BoxType.Inbox;
    public ArrayList<Message> messageList;

    /**
     * Page 0 with no listener.
     */
    public MessageTask(ForumStatus forumStatus, Activity activity) {
        this(forumStatus, activity, null, 0);
    }

    public MessageTask(ForumStatus forumStatus, Activity activity, Object listener, int page) {
        this.forumStatus = forumStatus;
        // Only the application context is kept, so the task holds no reference to the activity.
        this.context = activity.getApplicationContext();
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        // toBlocking blocks the calling thread until the status arrives, so run must not be called
        // on the main thread. The constructor's status supplies only the forum.
        ForumStatus status = ForumNavigator.Holder.INSTANCE.loadForumStatus(context, forumStatus.melvodexForum).toBlocking().first();
        if (!status.isLogin()) {
            // Leaves messageList null, unlike a failed request, which leaves it empty.
            return;
        }
        boolean conversations = status.isSupportConversation();
        PrivateMessagesRequest request = new PrivateMessagesRequest(context, status);
        EngineResponse reply;
        if (conversations) {
            // The range is inclusive of both ends. For example, page 2 asks for 40 to 59.
            reply = request.call("get_conversations", page * 20, page * 20 + 19);
        } else {
            PmBoxId boxes = TkForumDaoCore.getPmBoxIdDao().load(status.getForumId());
            // With no stored box row, get_box_info is called and searched on every run. Nothing is
            // saved here.
            String inbox = boxes != null ? boxes.getInboxId() : request.findInbox(request.call("get_box_info"));
            reply = request.call("get_box", inbox, page * 20, page * 20 + 19);
        }
        // A failed reply or a non-map reply gives a null list, and the loop then runs over an
        // empty array.
        Object list = reply.isSuccess() && reply.getResponse() instanceof HashMap ? ((HashMap) reply.getResponse()).get("list") : null;
        // Rows are keyed by the app account id as a string, so different accounts keep separate
        // rows.
        String tid = String.valueOf(UserSession.getInstance().getAuId());
        MessageDao dao = TkForumDaoCore.getMessageDao();
        messageList = new ArrayList<>();
        for (Object entry : list instanceof Object[] ? (Object[]) list : new Object[0]) {
            MapReader reader = new MapReader((HashMap) entry);
            String id = reader.getString(conversations ? "conv_id" : "msg_id");
            // The lookup matches account, forum, id and type (0 conversation, 1 message). Reusing
            // a found row makes insertOrReplace update it rather than add a second row.
            Message message = dao.queryBuilder().where(MessageDao.Properties.Tid.eq(tid), MessageDao.Properties.Fid.eq(status.getForumId()),
                    MessageDao.Properties.Msg_id.eq(id), MessageDao.Properties.Msg_type.eq(conversations ? 0 : 1)).unique();
            if (message == null) {
                message = new Message();
            }
            message.setTid(tid);
            message.setFid(status.getForumId());
            message.setFuid(status.getUserId());
            message.setMsg_id(id);
            message.setMsg_type(conversations ? 0 : 1);
            // Missing values default: msg_state to 1, new_post to whatever getBoolean gives, and
            // timestamp to 0, which is read as an int and widened to long.
            message.setPm_state(reader.getInt("msg_state", 1));
            message.setConv_new_post(reader.getBoolean("new_post"));
            message.setTimeStamp((long) reader.getInt("timestamp", 0));
            message.setTitle(reader.getString(conversations ? "conv_subject" : "msg_subject", ""));
            message.setContent(reader.getString("short_content", ""));
            // A conversation shows its last poster's name; a message shows its sender.
            message.setUser_name(conversations ? lastUser(reader) : reader.getString("msg_from", ""));
            dao.insertOrReplace(message);
            messageList.add(message);
        }
    }

    /** The name of the conversation's last poster, from its participants. */
    private static String lastUser(MapReader reader) {
        // participants is expected to be a map keyed by user id, looked up with last_user_id. Any
        // missing or non-map piece yields "".
        Object participants = reader.get("participants");
        Object user = participants instanceof HashMap ? ((HashMap) participants).get(reader.getString("last_user_id")) : null;
        return user instanceof HashMap ? new MapReader((HashMap) user).getString("username", "") : "";
    }
}
