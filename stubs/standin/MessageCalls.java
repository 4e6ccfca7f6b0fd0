// Stand-in server: private messages, conversations, member search and the notifications tab, computed from the forums' and the account's state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static standin.ForumCalls.id;
import static standin.ForumCalls.map;
import static standin.ForumCalls.result;
import static standin.ForumCalls.text;

final class MessageCalls {
    static void register(StandInServer server) {
        server.forumMethods.put("get_conversations", c -> signedIn(c, () -> {
            List<Object> list = new ArrayList<>();
            int unread = 0;
            for (JsonObject conv : StandInServer.list(c.forum, "conversations")) {
                if (!has(conv, "users", id(c.user))) continue;
                boolean isNew = has(conv, "unread", id(c.user));
                if (isNew) unread++;
                List<JsonObject> messages = StandInServer.list(conv, "messages");
                JsonObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
                HashMap<String, Object> item = map("conv_id", conv.get("id").getAsString(),
                        "conv_subject", text(conv.get("title").getAsString()), "new_post", isNew,
                        "participants", participants(c, conv), "timestamp", conv.has("time") ? conv.get("time").getAsInt() : 0,
                        "last_user_id", last == null ? "" : last.get("author").getAsString(),
                        "short_content", text(last == null ? "" : last.get("body").getAsString()));
                list.add(item);
            }
            int start = Math.max(0, num(c, 0, 0));
            int end = Math.min(list.size() - 1, num(c, 1, 9));
            HashMap<String, Object> reply = result(true, "");
            reply.put("conversation_count", list.size());
            reply.put("unread_count", unread);
            reply.put("list", start > end ? new Object[0] : list.subList(start, end + 1).toArray());
            return reply;
        }));
        server.forumMethods.put("get_conversation", c -> signedIn(c, () -> {
            JsonObject conv = StandInServer.find(c.forum, "conversations", "id", c.arg(0));
            if (conv == null || !has(conv, "users", id(c.user))) return result(false, "Conversation not found.");
            remove(conv, "unread", id(c.user));
            List<Object> posts = new ArrayList<>();
            for (JsonObject m : StandInServer.list(conv, "messages")) {
                posts.add(map("msg_id", m.get("id").getAsString(), "msg_author_id", m.get("author").getAsString(),
                        "post_content", text(m.get("body").getAsString())));
            }
            HashMap<String, Object> reply = result(true, "");
            reply.put("conv_id", conv.get("id").getAsString());
            reply.put("conv_title", text(conv.get("title").getAsString()));
            reply.put("participants", participants(c, conv));
            reply.put("total_message_num", posts.size());
            reply.put("list", posts.toArray());
            return reply;
        }));
        server.forumMethods.put("new_conversation", c -> signedIn(c, () -> {
            JsonArray users = new JsonArray();
            users.add(id(c.user));
            JsonArray unread = new JsonArray();
            for (Object name : names(c.args.length > 0 ? c.args[0] : null)) {
                JsonObject user = StandInServer.find(c.forum, "users", "username", (String) name);
                if (user == null) return result(false, "No such user: " + name);
                users.add(id(user));
                unread.add(id(user));
            }
            JsonObject conv = new JsonObject();
            conv.addProperty("id", nextId(c.forum));
            conv.addProperty("title", c.arg(1));
            conv.add("users", users);
            conv.add("unread", unread);
            conv.addProperty("time", System.currentTimeMillis() / 1000);
            JsonArray messages = new JsonArray();
            messages.add(message(nextId(c.forum), id(c.user), c.arg(2)));
            conv.add("messages", messages);
            c.forum.getAsJsonArray("conversations").add(conv);
            HashMap<String, Object> reply = result(true, "");
            reply.put("conv_id", conv.get("id").getAsString());
            return reply;
        }));
        server.forumMethods.put("invite_participant", c -> signedIn(c, () -> {
            JsonObject conv = StandInServer.find(c.forum, "conversations", "id", c.arg(1));
            if (conv == null || !has(conv, "users", id(c.user))) return result(false, "Conversation not found.");
            for (Object name : names(c.args.length > 0 ? c.args[0] : null)) {
                JsonObject user = StandInServer.find(c.forum, "users", "username", (String) name);
                if (user == null) return result(false, "No such user: " + name);
                if (!has(conv, "users", id(user))) conv.getAsJsonArray("users").add(id(user));
            }
            return result(true, "");
        }));
        server.forumMethods.put("mark_conversation_read", c -> signedIn(c, () -> {
            for (JsonObject conv : StandInServer.list(c.forum, "conversations")) {
                if (c.arg(0).isEmpty() || conv.get("id").getAsString().equals(c.arg(0))) remove(conv, "unread", id(c.user));
            }
            return result(true, "");
        }));
        server.forumMethods.put("delete_conversation", c -> signedIn(c, () -> {
            JsonObject conv = StandInServer.find(c.forum, "conversations", "id", c.arg(0));
            if (conv == null || !has(conv, "users", id(c.user))) return result(false, "Conversation not found.");
            remove(conv, "users", id(c.user));
            return result(true, "");
        }));
        server.forumMethods.put("get_box", c -> signedIn(c, () -> {
            boolean sent = "sent".equals(c.arg(0));
            List<Object> list = new ArrayList<>();
            for (JsonObject m : StandInServer.list(c.forum, "messages")) {
                if (!m.get(sent ? "from" : "to").getAsString().equals(id(c.user))) continue;
                JsonObject from = StandInServer.find(c.forum, "users", "id", m.get("from").getAsString());
                list.add(map("msg_id", m.get("id").getAsString(), "msg_subject", text(m.get("title").getAsString()),
                        "msg_state", m.get("read").getAsBoolean() ? 2 : 1, "timestamp", m.has("time") ? m.get("time").getAsInt() : 0,
                        "msg_from_id", m.get("from").getAsString(), "msg_from", text(from == null ? "" : from.get("username").getAsString()),
                        "short_content", text(m.get("body").getAsString())));
            }
            HashMap<String, Object> reply = result(true, "");
            reply.put("total_message_count", list.size());
            reply.put("list", list.toArray());
            return reply;
        }));
        server.forumMethods.put("get_message", c -> signedIn(c, () -> {
            JsonObject m = own(c, c.arg(0));
            if (m == null) return result(false, "Message not found.");
            if (m.get("to").getAsString().equals(id(c.user))) m.addProperty("read", true);
            JsonObject from = StandInServer.find(c.forum, "users", "id", m.get("from").getAsString());
            HashMap<String, Object> reply = result(true, "");
            reply.put("msg_id", m.get("id").getAsString());
            reply.put("msg_subject", text(m.get("title").getAsString()));
            reply.put("text_body", text(m.get("body").getAsString()));
            reply.put("msg_from_id", m.get("from").getAsString());
            reply.put("msg_from", text(from == null ? "" : from.get("username").getAsString()));
            return reply;
        }));
        server.forumMethods.put("mark_pm_read", c -> signedIn(c, () -> {
            for (JsonObject m : StandInServer.list(c.forum, "messages")) {
                if (m.get("to").getAsString().equals(id(c.user)) && (c.arg(0).isEmpty() || m.get("id").getAsString().equals(c.arg(0)))) {
                    m.addProperty("read", true);
                }
            }
            return result(true, "");
        }));
        server.forumMethods.put("report_pm", c -> signedIn(c, () -> {
            if (own(c, c.arg(0)) == null) return result(false, "Message not found.");
            if (!c.forum.has("reports")) c.forum.add("reports", new JsonArray());
            JsonObject report = new JsonObject();
            report.addProperty("msg_id", c.arg(0));
            report.addProperty("reason", c.arg(1));
            report.addProperty("by", id(c.user));
            c.forum.getAsJsonArray("reports").add(report);
            return result(true, "");
        }));
        server.forumMethods.put("delete_message", c -> signedIn(c, () -> {
            JsonObject m = own(c, c.arg(0));
            if (m == null) return result(false, "Message not found.");
            c.forum.getAsJsonArray("messages").remove(m);
            return result(true, "");
        }));
        server.forumMethods.put("create_message", c -> signedIn(c, () -> {
            List<JsonObject> to = new ArrayList<>();
            for (Object name : names(c.args.length > 0 ? c.args[0] : null)) {
                JsonObject user = StandInServer.find(c.forum, "users", "username", (String) name);
                if (user == null) return result(false, "No such user: " + name);
                to.add(user);
            }
            for (JsonObject user : to) {
                JsonObject m = new JsonObject();
                m.addProperty("id", nextId(c.forum));
                m.addProperty("box", "inbox");
                m.addProperty("to", id(user));
                m.addProperty("from", id(c.user));
                m.addProperty("title", c.arg(1));
                m.addProperty("body", c.arg(2));
                m.addProperty("read", false);
                m.addProperty("time", System.currentTimeMillis() / 1000);
                c.forum.getAsJsonArray("messages").add(m);
            }
            return result(true, "");
        }));
        server.forumMethods.put("search_user", c -> {
            String keyword = c.params.getOrDefault("keywords", c.arg(0)).toLowerCase();
            List<Object> list = new ArrayList<>();
            for (JsonObject user : StandInServer.list(c.forum, "users")) {
                if (!keyword.isEmpty() && user.get("username").getAsString().toLowerCase().contains(keyword)) {
                    list.add(map("user_id", id(user), "username", user.get("username").getAsString(), "icon_url", ""));
                }
            }
            HashMap<String, Object> reply = result(true, "");
            reply.put("total", list.size());
            reply.put("list", list.toArray());
            return reply;
        });
        server.forumMethods.put("unsubscribe_topic", c -> signedIn(c, () -> {
            if (c.user.has("subscribed_topics")) remove(c.user, "subscribed_topics", c.arg(0));
            return result(true, "");
        }));

        JsonObject account = server.state.getAsJsonObject("account");
        if (!server.state.has("notifications")) server.state.add("notifications", new JsonArray());
        JsonArray notifications = server.state.getAsJsonArray("notifications");
        // The notifications are the seeded account's; an account the server issued has none yet.
        server.apis.put("/api/notification/tabs/list", AppApis.signedIn(server, (c, signedIn) -> {
            JsonObject data = new JsonObject();
            // Asked for one forum (fid), only that forum's.
            JsonArray list = new JsonArray();
            for (JsonElement n : signedIn == account ? notifications : new JsonArray()) {
                if (!c.params.containsKey("fid") || c.params.get("fid").equals(n.getAsJsonObject().get("fid").getAsString())) list.add(n);
            }
            data.add("notifications", list);
            data.addProperty("unread_total_count", signedIn == account ? unreadNotifications(server.state) : 0);
            return AppApis.ok(data);
        }));
        server.apis.put("/api/notification/tabs/read", AppApis.signedIn(server, (c, signedIn) -> {
            JsonObject n = signedIn == account ? notification(server.state, c.params.get("feed_id")) : null;
            if (n == null) return AppApis.reply(false, 4404, "No such notification.", null);
            n.addProperty("unread", false);
            return AppApis.ok(new JsonObject());
        }));
        server.apis.put("/api/notification/tabs/delete", AppApis.signedIn(server, (c, signedIn) -> {
            JsonObject n = signedIn == account ? notification(server.state, c.params.get("feed_id")) : null;
            if (n == null) return AppApis.reply(false, 4404, "No such notification.", null);
            notifications.remove(n);
            return AppApis.ok(new JsonObject());
        }));
    }

    /** The user's notifications are the data file's top-level "notifications". */
    private static JsonObject notification(JsonObject state, String feedId) {
        return feedId == null ? null : StandInServer.find(state, "notifications", "feed_id", feedId);
    }

    /** A private message the signed-in user sent or got. */
    private static JsonObject own(StandInServer.Call c, String id) {
        JsonObject m = StandInServer.find(c.forum, "messages", "id", id);
        return m != null && (m.get("to").getAsString().equals(id(c.user)) || m.get("from").getAsString().equals(id(c.user))) ? m : null;
    }

    private static HashMap<String, Object> participants(StandInServer.Call c, JsonObject conv) {
        HashMap<String, Object> participants = new HashMap<>();
        for (JsonElement uid : conv.getAsJsonArray("users")) {
            JsonObject user = StandInServer.find(c.forum, "users", "id", uid.getAsString());
            if (user != null) {
                participants.put(uid.getAsString(), map("user_id", uid.getAsString(), "username", text(user.get("username").getAsString()), "icon_url", ""));
            }
        }
        return participants;
    }

    /** The user names of an array argument (text or bytes). */
    private static List<Object> names(Object arg) {
        List<Object> names = new ArrayList<>();
        Object[] array = arg instanceof Object[] ? (Object[]) arg : arg instanceof List ? ((List<?>) arg).toArray() : new Object[0];
        for (Object name : array) {
            names.add(name instanceof byte[] ? new String((byte[]) name, StandardCharsets.UTF_8) : String.valueOf(name));
        }
        return names;
    }

    private static JsonObject message(String id, String author, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("author", author);
        m.addProperty("body", body);
        return m;
    }

    /** A new id for a forum's message or conversation. */
    private static String nextId(JsonObject forum) {
        int next = forum.has("next_id") ? forum.get("next_id").getAsInt() : 900;
        forum.addProperty("next_id", next + 1);
        return String.valueOf(next);
    }

    private static int num(StandInServer.Call c, int i, int otherwise) {
        try {
            return Integer.parseInt(c.arg(i));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean has(JsonObject owner, String list, String value) {
        return owner.has(list) && owner.getAsJsonArray(list).contains(new JsonPrimitive(value));
    }

    private static void remove(JsonObject owner, String list, String value) {
        if (owner.has(list)) owner.getAsJsonArray(list).remove(new JsonPrimitive(value));
    }

    /** A user whose "password_expired" is set gets the forum's status 259 (the password must be changed). */
    private static Object signedIn(StandInServer.Call c, java.util.function.Supplier<Object> then) {
        if (c.user != null && c.user.has("password_expired")) {
            HashMap<String, Object> reply = result(false, "Your password has expired. Please change it.");
            reply.put("result_reason", 259);
            return reply;
        }
        return c.user == null ? result(false, "Please log in first.") : then.get();
    }

    /** The account's unread notifications. */
    static int unreadNotifications(JsonObject state) {
        int unread = 0;
        if (state.has("notifications")) {
            for (JsonElement n : state.getAsJsonArray("notifications")) {
                if (n.getAsJsonObject().get("unread").getAsBoolean()) unread++;
            }
        }
        return unread;
    }
}
