// Stand-in server: the forum endpoint's methods, computed from the forum's state (structs are HashMap, arrays Object[], text byte[]).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ForumCalls {
    static void register(StandInServer server) {
        server.forumMethods.put("get_config", c -> map("is_open", true, "guest_okay", true, "api_level", "4",
                "version", "standin_" + c.forum.get("type").getAsString(), "subscribe_forum", "1", "support_user_id", "1",
                "conversation", c.forum.has("conversation") && c.forum.get("conversation").getAsBoolean() ? "1" : "0", "inbox_stat", "1",
                // Single sign-on with the app's token: a group made in the app (ttg_type 1) only.
                "sso_login", c.forum.get("type").getAsString().equals("group") ? "1" : "0", "user_bind_ttid", "1"));
        server.forumMethods.put("login", c -> login(server, c));
        server.forumMethods.put("sign_in", c -> signIn(server, c));
        server.forumMethods.put("logout_user", c -> {
            server.sessions.values().removeIf(v -> c.user != null && v.equals(c.forum.get("id").getAsString() + ":" + c.user.get("id").getAsString()));
            return result(true, "");
        });
        server.forumMethods.put("user_bind_ttid", c -> signedIn(c, () -> {
            String token = c.forum.has("dynamic_token") ? c.forum.get("dynamic_token").getAsString() : null;
            JsonObject account = accountOf(server, c, c.arg(1));
            if (!c.arg(0).equals(token) || account == null) return result(false, "Invalid token.");
            c.user.addProperty("au_id", account.get("au_id").getAsInt());
            return result(true, "");
        }));
        server.forumMethods.put("subscribe_forum", c -> signedIn(c, () -> mark(c, "subscribed_forums", c.arg(0), true)));
        server.forumMethods.put("unsubscribe_forum", c -> signedIn(c, () -> mark(c, "subscribed_forums", c.arg(0), false)));
        server.forumMethods.put("ignore_user", c -> signedIn(c, () -> {
            JsonObject other = StandInServer.find(c.forum, "users", "username", c.arg(0));
            return other == null ? result(false, "No such user: " + c.arg(0)) : mark(c, "ignored", other.get("id").getAsString(), true);
        }));
        server.forumMethods.put("get_inbox_stat", c -> signedIn(c, () -> {
            int unread = 0;
            for (JsonObject m : StandInServer.list(c.forum, "messages")) {
                if (m.get("to").getAsString().equals(id(c.user)) && !m.get("read").getAsBoolean()) unread++;
            }
            HashMap<String, Object> stat = result(true, "");
            stat.put("inbox_unread_count", unread);
            stat.put("subscribed_topic_unread_count", 0);
            return stat;
        }));
        server.forumMethods.put("get_box_info", c -> signedIn(c, () -> {
            List<Object> boxes = new ArrayList<>();
            for (String box : new String[] {"inbox", "sent"}) {
                int count = 0;
                for (JsonObject m : StandInServer.list(c.forum, "messages")) {
                    if (m.get("box").getAsString().equals(box) && (box.equals("inbox") ? m.get("to") : m.get("from")).getAsString().equals(id(c.user))) count++;
                }
                boxes.add(map("box_id", box, "box_name", text(box), "box_type", box.equals("inbox") ? "INBOX" : "SENT", "msg_count", count));
            }
            HashMap<String, Object> reply = result(true, "");
            reply.put("list", boxes.toArray());
            return reply;
        }));
        server.forumMethods.put("get_conversation", c -> signedIn(c, () -> {
            JsonObject conv = StandInServer.find(c.forum, "conversations", "id", c.arg(0));
            if (conv == null || !conv.getAsJsonArray("users").contains(new JsonPrimitive(id(c.user)))) {
                return result(false, "Conversation not found.");
            }
            mark(c, "read_conversations", conv.get("id").getAsString(), true);
            List<Object> posts = new ArrayList<>();
            for (JsonObject m : StandInServer.list(conv, "messages")) {
                posts.add(map("msg_id", m.get("id").getAsString(), "msg_author_id", m.get("author").getAsString(),
                        "post_content", text(m.get("body").getAsString())));
            }
            HashMap<String, Object> reply = result(true, "");
            reply.put("conv_id", conv.get("id").getAsString());
            reply.put("conv_title", text(conv.get("title").getAsString()));
            reply.put("total_message_num", posts.size());
            reply.put("list", posts.toArray());
            return reply;
        }));
        server.forumMethods.put("get_message", c -> signedIn(c, () -> {
            JsonObject m = StandInServer.find(c.forum, "messages", "id", c.arg(0));
            if (m == null || !(m.get("to").getAsString().equals(id(c.user)) || m.get("from").getAsString().equals(id(c.user)))) {
                return result(false, "Message not found.");
            }
            m.addProperty("read", true);
            HashMap<String, Object> reply = result(true, "");
            reply.put("msg_id", m.get("id").getAsString());
            reply.put("msg_subject", text(m.get("title").getAsString()));
            reply.put("text_body", text(m.get("body").getAsString()));
            reply.put("msg_from_id", m.get("from").getAsString());
            return reply;
        }));
    }

    private static Object login(StandInServer server, StandInServer.Call c) {
        JsonObject user = StandInServer.find(c.forum, "users", "username", c.arg(0));
        if (user == null) return result(false, "The user name " + c.arg(0) + " is not registered here.");
        if (!user.get("password").getAsString().equals(c.arg(1))) return result(false, "Wrong password for " + c.arg(0) + ".");
        return session(server, c, user);
    }

    /** sign_in(token, hash, email, user name, password): with an app account's SSO token, the forum user of its email. */
    private static Object signIn(StandInServer server, StandInServer.Call c) {
        String email = URLDecoder.decode(c.arg(2), StandardCharsets.UTF_8);
        JsonObject user = StandInServer.find(c.forum, "users", "email", email);
        if (!c.arg(0).isEmpty()) {
            String token = c.forum.has("dynamic_token") ? c.forum.get("dynamic_token").getAsString() : "";
            if (!c.arg(0).equals(token) || accountOf(server, c, c.arg(1)) == null) return result(false, "Invalid token.");
            if (user == null) return result(false, "No account for " + email + " here.");
        } else if (user == null || !user.get("password").getAsString().equals(URLDecoder.decode(c.arg(4), StandardCharsets.UTF_8))) {
            return result(false, "Wrong email or password.");
        }
        return session(server, c, user);
    }

    /** The app account (the seeded one or one the server issued a token to) whose "forum id|au_id|token" MD5 is the hash. */
    private static JsonObject accountOf(StandInServer server, StandInServer.Call c, String hash) {
        List<JsonObject> accounts = StandInServer.list(server.state, "app_users");
        accounts.add(server.state.getAsJsonObject("account"));
        for (JsonObject account : accounts) {
            if (account.has("token") && hash.equals(md5(c.forum.get("id").getAsString() + "|" + account.get("au_id").getAsString() + "|" + account.get("token").getAsString()))) {
                return account;
            }
        }
        return null;
    }

    private static Object session(StandInServer server, StandInServer.Call c, JsonObject user) {
        server.openSession(c, user);
        HashMap<String, Object> reply = result(true, "");
        reply.put("user_id", id(user));
        reply.put("username", text(user.get("username").getAsString()));
        reply.put("login_name", text(user.get("username").getAsString()));
        reply.put("email", text(user.get("email").getAsString()));
        reply.put("post_count", user.get("posts").getAsInt());
        reply.put("can_pm", true);
        reply.put("can_send_pm", true);
        return reply;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the value to, or takes it from, a list of the signed-in user. */
    private static Object mark(StandInServer.Call c, String list, String value, boolean add) {
        if (!c.user.has(list)) c.user.add(list, new JsonArray());
        JsonArray array = c.user.getAsJsonArray(list);
        array.remove(new JsonPrimitive(value));
        if (add) array.add(value);
        return result(true, "");
    }

    private static Object signedIn(StandInServer.Call c, java.util.function.Supplier<Object> then) {
        return c.user == null ? result(false, "Please log in first.") : then.get();
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static HashMap<String, Object> result(boolean ok, String text) {
        return map("result", ok, "result_text", text(text));
    }

    static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
