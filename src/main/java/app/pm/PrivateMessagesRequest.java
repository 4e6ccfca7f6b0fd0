/*
 * Fetches the user's latest private messages as a PrivateMessagesResult. load runs inside
 * fromCallable, so all the work happens on whichever scheduler the subscriber picks. Forums with
 * conversations use get_conversations; others use get_box on the inbox. The inbox id comes from
 * the local PmBoxId table or, failing that, from get_box_info through findInbox, which stores it.
 * call makes each request synchronous and returns the reply the handler captured; parse maps each
 * list entry to a PrivateMessage.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import app.forum.core.MapReader;
import rx.Observable;

/**
 * Loads the newest messages of the user's inbox on a forum (its conversations where the forum has
 * them), on the calling thread. The inbox's box id is looked up once and kept.
 */
public final class PrivateMessagesRequest {
    public final Context context;
    public final ForumStatus forumStatus;

    public PrivateMessagesRequest(Context context, ForumStatus forumStatus) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.forumStatus = forumStatus;
    }

    /**
     * The range sent is 0 to count - 1 inclusive: count 20 asks for items 0 to 19, while count 0
     * sends 0 and -1.
     */
    public final Observable<PrivateMessagesResult> load(int count) {
        return Observable.fromCallable(() -> {
            if (forumStatus.isSupportConversation()) {
                return parse(call("get_conversations", 0, count - 1), "list", true);
            }
            PmBoxId boxes = TkForumDaoCore.getPmBoxIdDao().load(forumStatus.getForumId());
            // A stored box id skips the get_box_info round trip. If no inbox is found, inbox is an
            // empty string and get_box is called with it.
            String inbox = boxes != null ? boxes.getInboxId() : findInbox(call("get_box_info"));
            return parse(call("get_box", inbox, 0, count - 1), "list", false);
        });
    }

    public EngineResponse call(String method, Object... params) {
        // A one-slot array lets the anonymous handler store the reply, since a captured local
        // variable cannot be reassigned.
        EngineResponse[] reply = new EngineResponse[1];
        MelvodexEngine engine = new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                reply[0] = response;
            }
        }, forumStatus, context, null);
        // SNC is set because the code reads reply[0] right after engine.call returns and relies on
        // the handler having run by then.
        engine.callMethod = MelvodexEngine.CallMethod.SNC;
        engine.call(method, new ArrayList<>(Arrays.asList(params)));
        return reply[0];
    }

    /** The INBOX box's id, kept with the SENT one for the forum. */
    public String findInbox(EngineResponse response) {
        String inbox = "";
        String sent = "";
        // A failed reply or a missing or non-array list counts as no boxes, so the result is an
        // empty string.
        Object list = response.isSuccess() ? ((HashMap) response.getResponse()).get("list") : null;
        for (Object box : list instanceof Object[] ? (Object[]) list : new Object[0]) {
            MapReader reader = new MapReader((HashMap) box);
            // When several boxes share a type, the last one listed wins.
            if ("INBOX".equals(reader.getString("box_type"))) {
                inbox = reader.getString("box_id");
            } else if ("SENT".equals(reader.getString("box_type"))) {
                sent = reader.getString("box_id");
            }
        }
        // Only a found inbox is saved, so a failed lookup is tried again on the next load; the
        // sent id may be stored empty.
        if (!inbox.isEmpty()) {
            TkForumDaoCore.getPmBoxIdDao().insertOrReplace(new PmBoxId(forumStatus.getForumId(), new Date(), inbox, sent));
        }
        return inbox;
    }

    private PrivateMessagesResult parse(EngineResponse response, String key, boolean conversations) {
        PrivateMessagesResult result = new PrivateMessagesResult();
        result.success = response.isSuccess();
        // As in findInbox, a failed reply or a non-array value yields no messages.
        Object list = result.success ? ((HashMap) response.getResponse()).get(key) : null;
        for (Object entry : list instanceof Object[] ? (Object[]) list : new Object[0]) {
            MapReader reader = new MapReader((HashMap) entry);
            PrivateMessage message = new PrivateMessage();
            // Conversations and boxes use different keys for id and subject. The state defaults to
            // 1 when absent, and every entry is marked as inbox.
            message.setMsgid(reader.getString(conversations ? "conv_id" : "msg_id"));
            message.setMsgSubject(reader.getString(conversations ? "conv_subject" : "msg_subject"));
            message.setMsgState(reader.getInt("msg_state", 1));
            message.setInbox(true);
            message.setTimeStamp(reader.getInt("timestamp", 0));
            result.messages.add(message);
        }
        return result;
    }

    /** The loaded messages, newest first. */
    public static final class PrivateMessagesResult {
        /**
         * false when the reply failed, and messages is then empty.
         */
        public boolean success;
        public final ArrayList<PrivateMessage> messages = new ArrayList<>();
    }
}
