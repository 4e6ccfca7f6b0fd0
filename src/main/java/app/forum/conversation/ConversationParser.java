/*
 * Turns the forum's conversation replies, given as HashMaps, into beans. parseConversationList and
 * parseMessages both walk the reply's "list" array through the private list helper and build each
 * entry with parseConversation. parse does the same for a single get_conversation reply.
 * processResult reads the result flag of action replies.
 */
package app.forum.conversation;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse;
import com.syledor.tapatalkpro.action.forumpm.ConversationListBean;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.forum.core.MapReader;
import session.UserSession;

/**
 * Reads the forum's conversation replies: the list (get_conversations), one conversation
 * (get_conversation) and action results.
 */
public final class ConversationParser {

    /**
     * Counts default to 0 when absent. Every element of "list" must be a HashMap, or the cast
     * throws ClassCastException.
     */
    public static ConversationListBean parseConversationList(HashMap<String, Object> map) {
        ConversationListBean bean = new ConversationListBean();
        MapReader reader = new MapReader(map);
        bean.total = reader.getInt("conversation_count", 0);
        bean.unread = reader.getInt("unread_count", 0);
        for (Object entry : list(map)) {
            bean.list.add(parseConversation((HashMap) entry));
        }
        return bean;
    }

    /** One conversation of a list, or the head of a get_conversation reply. */
    public static Conversation parseConversation(HashMap map) {
        MapReader reader = new MapReader(map);
        Conversation conversation = new Conversation();
        conversation.setConv_id(reader.getString("conv_id"));
        // The subject is taken from conv_subject when that key exists, else from conv_title, which
        // get_conversation replies use.
        conversation.setConv_subject(reader.getString(map.containsKey("conv_subject") ? "conv_subject" : "conv_title"));
        conversation.setNew_post(reader.getBoolean(Boolean.FALSE, "new_post"));
        HashMap<String, Participant> participants = new HashMap<>();
        // Participants are read only when "participants" is a Map; otherwise the conversation gets
        // an empty map.
        if (map.get("participants") instanceof Map) {
            for (Object e : ((Map) map.get("participants")).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Each participant value must be a Map, or the cast throws.
                MapReader user = new MapReader((Map) entry.getValue());
                Participant participant = new Participant();
                // The map key doubles as a fallback user id and as the participant's key. For
                // example, key 42 with no user_id gives user id "42", stored under "42".
                participant.setUserId(user.getString("user_id", String.valueOf(entry.getKey())));
                participant.setUserName(user.getString("username"));
                participant.setIcon_url(user.getString("icon_url"));
                participants.put(String.valueOf(entry.getKey()), participant);
            }
        }
        conversation.setPartcipated(participants);
        return conversation;
    }

    /** A get_conversation reply: the conversation with its participants. */
    public static Object parse(HashMap map) {
        return parseConversation(map);
    }

    /** The conversations of a list reply as the inbox stores them (message type 0). */
    public static ArrayList<Message> parseMessages(EngineResponse response, MelvodexForum forum) {
        ArrayList<Message> messages = new ArrayList<>();
        // A failed response, or one that is not a HashMap, gives an empty list rather than null.
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            return messages;
        }
        for (Object entry : list((HashMap) response.getResponse())) {
            HashMap map = (HashMap) entry;
            MapReader reader = new MapReader(map);
            Conversation conversation = parseConversation(map);
            // The last poster is looked up among the participants by last_user_id. When not found,
            // the message's user name and icon stay null.
            Participant last = conversation.getPartcipated().get(reader.getString("last_user_id"));
            Message message = new Message();
            // Each message is stamped with the signed-in account's au id, the forum's id and the
            // forum's user id, and gets message type 0.
            message.setTid(String.valueOf(UserSession.getInstance().getAuId()));
            message.setFid(String.valueOf(forum.getId()));
            message.setFuid(forum.getUserId());
            message.setMsg_id(conversation.getConv_id());
            message.setMsg_type(0);
            message.setConv_new_post(conversation.isNew_post());
            // The timestamp is read as an int and widened to long; a missing one gives 0.
            message.setTimeStamp((long) reader.getInt("timestamp", 0));
            message.setTitle(conversation.getConv_subject());
            message.setContent(reader.getString("short_content"));
            message.setUser_name(last == null ? null : last.getUserName());
            message.setIcon_url(last == null ? null : last.getIcon_url());
            messages.add(message);
        }
        return messages;
    }

    /** True when an action reply says it succeeded. */
    public static boolean processResult(HashMap map) {
        // A null map is a failure; the Boolean.TRUE passed in is the fallback used when "result"
        // is missing.
        return map != null && new MapReader(map).getBoolean(Boolean.TRUE, "result");
    }

    private static Object[] list(HashMap map) {
        Object list = map.get("list");
        // A missing "list", or one that is not an Object array, gives an empty array, so callers
        // can loop without checks.
        return list instanceof Object[] ? (Object[]) list : new Object[0];
    }
}
