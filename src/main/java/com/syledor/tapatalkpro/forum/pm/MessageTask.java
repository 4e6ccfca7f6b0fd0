package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.forum.conversation.ConversationParser;
import app.forum.core.ForumNavigator;
import app.forum.core.MapReader;
import messaging.BaseTask;
import session.UserSession;

/**
 * Fetches a forum's newest inbox messages (its conversations where the forum has them, else the
 * private messages of its inbox) into the message store; messageList holds what was fetched.
 */
public final class MessageTask extends BaseTask {
    public enum BoxType {Inbox, Sent}

    public final Context appContext;
    public final Object listener;
    public final int page;
    public ForumStatus forumStatus;
    public BoxType boxType = BoxType.Inbox;
    public ArrayList<Message> messageList;

    public MessageTask(ForumStatus forumStatus, Activity activity) {
        this(forumStatus, activity, null, 0);
    }

    public MessageTask(ForumStatus forumStatus, Activity activity, Object listener, int page) {
        this.forumStatus = forumStatus;
        this.appContext = activity.getApplicationContext();
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        // The forum's status with its user signed in; a forum that cannot be reached is skipped.
        forumStatus = ForumNavigator.Holder.INSTANCE.loadForumStatus(appContext, forumStatus.melvodexForum).toBlocking().first();
        if (!forumStatus.isPmEnable()) {
            return;
        }
        int first = page * 20;
        if (forumStatus.isSupportConversation()) {
            messageList = ConversationParser.parseMessages(call("get_conversations", first, first + 19), forumStatus.melvodexForum);
        } else {
            PmBoxId boxes = TkForumDaoCore.getPmBoxIdDao().load(forumStatus.getForumId());
            messageList = parsePrivateMessages(call("get_box", boxes != null ? boxes.getInboxId() : "", first, first + 19));
        }
        TkForumDaoCore.getMessageDao().insertOrReplaceInTx(messageList);
    }

    private EngineResponse call(String method, Object... params) {
        EngineResponse[] reply = new EngineResponse[1];
        MelvodexEngine engine = new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                reply[0] = response;
            }
        }, forumStatus, appContext, null);
        engine.callMethod = MelvodexEngine.CallMethod.SNC;
        engine.call(method, new ArrayList<>(Arrays.asList(params)));
        return reply[0];
    }

    /** A get_box reply's messages as stored rows (type 1; state 1 while unread). */
    private ArrayList<Message> parsePrivateMessages(EngineResponse response) {
        ArrayList<Message> messages = new ArrayList<>();
        Object list = response != null && response.isSuccess() ? ((HashMap) response.getResponse()).get("list") : null;
        for (Object entry : list instanceof Object[] ? (Object[]) list : new Object[0]) {
            MapReader reader = new MapReader((HashMap) entry);
            Message message = new Message();
            message.setTid(String.valueOf(UserSession.getInstance().getAuId()));
            message.setFid(String.valueOf(forumStatus.getId()));
            message.setFuid(forumStatus.melvodexForum.getUserId());
            message.setMsg_id(reader.getString("msg_id"));
            message.setMsg_type(1);
            message.setPm_state(reader.getInt("msg_state", 1) == 1 ? 1 : 0);
            message.setTimeStamp((long) reader.getInt("timestamp", 0));
            message.setTitle(reader.getString("msg_subject"));
            message.setContent(reader.getString("short_content"));
            message.setUser_name(reader.getString("msg_from"));
            message.setIcon_url(reader.getString("icon_url"));
            messages.add(message);
        }
        return messages;
    }
}
