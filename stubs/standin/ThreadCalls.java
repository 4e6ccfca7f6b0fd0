// Stand-in server: a topic's posts, in HTML with their times (get_thread, get_thread_by_post; get_thread marks the topic read for its user), replies (reply_post, answering the reply in HTML), who reacted to a post and its awards (get_gold_point_data), its deletion, approval, move and report (m_delete_post, m_undelete_post, m_approve_post, m_move_post, report_post), sticking, closing, deleting, approving, moving and renaming topics (m_stick_topic, m_close_topic, m_delete_topic, m_approve_topic, m_move_topic, m_rename_topic), banning users (m_ban_user), the share log (/common.php), link previews (/api/analyse_url: title and domain from the URL), from the forum's topics.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In this stub every topic, post and user lives in the server's in-memory JSON forum, so replies,
 * moves, flags, reports and bans change only that state, and moderator calls check nothing but the
 * forum's moderators list in the server state.
 */
final class ThreadCalls {
    static void register(StandInServer server) {
        // Who reacted to a post: the users in its list of that emotion, from index arg 2 to arg 3.
        server.forumMethods.put("get_emotion_user_list", c -> {
            List<Object> users = new ArrayList<>();
            for (JsonObject t : StandInServer.list(c.forum, "topics")) {
                for (JsonObject p : StandInServer.list(t, "posts")) {
                    if (!p.get("id").getAsString().equals(c.arg(0)) || !p.has(c.arg(1))) continue;
                    JsonArray ids = p.getAsJsonArray(c.arg(1));
                    for (int i = Integer.parseInt(c.arg(2)); i < Math.min(ids.size(), Integer.parseInt(c.arg(3))); i++) {
                        JsonObject u = StandInServer.find(c.forum, "users", "id", ids.get(i).getAsString());
                        users.add(ForumCalls.map("user_id", ForumCalls.id(u), "username", ForumCalls.text(u.get("username").getAsString()), "avatar", ""));
                    }
                }
            }
            return ForumCalls.map("result", users.toArray());
        });
        server.forumMethods.put("get_thread", c -> {
            JsonObject topic = StandInServer.find(c.forum, "topics", "id", c.params.get("topicId"));
            if (topic != null) ForumHomeCalls.read(c.user, topic.get("id").getAsString());
            int perPage = Integer.parseInt(c.params.getOrDefault("perPage", "10"));
            return topic == null ? ForumCalls.result(false, "No such topic.")
                    : page(server, c, topic, (Integer.parseInt(c.params.getOrDefault("page", "1")) - 1) * perPage, perPage);
        });
        server.forumMethods.put("get_thread_by_post", c -> {
            int perPage = Integer.parseInt(c.params.getOrDefault("perPage", "10"));
            for (JsonObject topic : StandInServer.list(c.forum, "topics")) {
                List<JsonObject> posts = StandInServer.list(topic, "posts");
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).get("id").getAsString().equals(c.params.get("postId"))) return page(server, c, topic, i / perPage * perPage, perPage);
                }
            }
            return ForumCalls.result(false, "No such post.");
        });
        server.forumMethods.put("reply_post", c -> {
            JsonObject topic = StandInServer.find(c.forum, "topics", "id", c.arg(1));
            if (c.user == null) return ForumCalls.result(false, "Please log in first.");
            if (topic == null || c.arg(3).trim().isEmpty()) return ForumCalls.result(false, "Nothing to reply to.");
            JsonObject post = new JsonObject();
            post.addProperty("id", String.valueOf(900 + StandInServer.list(c.forum, "topics").stream().mapToInt(t -> t.getAsJsonArray("posts").size()).sum()));
            post.addProperty("author", ForumCalls.id(c.user));
            post.addProperty("body", c.arg(3));
            post.addProperty("time", System.currentTimeMillis() / 1000);
            topic.getAsJsonArray("posts").add(post);
            HashMap<String, Object> reply = ForumCalls.result(true, "");
            reply.put("post_id", post.get("id").getAsString());
            reply.put("state", 0);
            reply.put("post_content", ForumCalls.text(html(post.get("body").getAsString())));
            return reply;
        });
        server.forumMethods.put("get_gold_point_data", c -> {
            List<Object> awards = new ArrayList<>();
            JsonObject post = post(c.forum, c.arg(0));
            if (post != null && post.has("awards")) for (JsonElement by : post.getAsJsonArray("awards")) {
                String name = StandInServer.find(c.forum, "users", "id", by.getAsString()).get("username").getAsString();
                awards.add(ForumCalls.map("type", 5, "user_id", by.getAsString(), "username", ForumCalls.text(name), "message", ForumCalls.text(name + " gave gold")));
            }
            HashMap<String, Object> reply = ForumCalls.result(true, "");
            reply.put("result", awards.toArray());
            return reply;
        });
        server.forumMethods.put("m_delete_post", c -> mark(server, c, post(c.forum, c.arg(0)), "deleted", true));
        server.forumMethods.put("m_undelete_post", c -> mark(server, c, post(c.forum, c.arg(0)), "deleted", false));
        server.forumMethods.put("m_stick_topic", c -> mark(server, c, StandInServer.find(c.forum, "topics", "id", c.arg(0)), "sticky", "1".equals(c.arg(1))));
        server.forumMethods.put("m_close_topic", c -> mark(server, c, StandInServer.find(c.forum, "topics", "id", c.arg(0)), "closed", "2".equals(c.arg(1))));
        server.forumMethods.put("m_approve_post", c -> mark(server, c, post(c.forum, c.arg(0)), "approved", "1".equals(c.arg(1))));
        server.forumMethods.put("m_approve_topic", c -> mark(server, c, StandInServer.find(c.forum, "topics", "id", c.arg(0)), "approved", "1".equals(c.arg(1))));
        server.forumMethods.put("m_delete_topic", c -> mark(server, c, StandInServer.find(c.forum, "topics", "id", c.arg(0)), "deleted", true));
        server.forumMethods.put("m_move_topic", c -> edit(server, c, c.arg(0), "forum", c.arg(1)));
        server.forumMethods.put("m_rename_topic", c -> edit(server, c, c.arg(0), "title", c.arg(1)));
        // A post moved into a new topic of title arg 2 in subforum arg 3 (or into topic arg 1).
        server.forumMethods.put("m_move_post", c -> {
            JsonObject post = post(c.forum, c.arg(0)), into = StandInServer.find(c.forum, "topics", "id", c.arg(1));
            if (!mod(server, c) || post == null) return ForumCalls.result(false, "You may not moderate this.");
            for (JsonObject t : StandInServer.list(c.forum, "topics")) t.getAsJsonArray("posts").remove(post);
            if (into == null) {
                into = new JsonObject();
                into.addProperty("id", String.valueOf(700 + c.forum.getAsJsonArray("topics").size()));
                into.addProperty("forum", c.arg(3));
                into.addProperty("title", c.arg(2));
                into.addProperty("author", post.get("author").getAsString());
                into.add("posts", new JsonArray());
                c.forum.getAsJsonArray("topics").add(into);
            }
            into.getAsJsonArray("posts").add(post);
            return ForumCalls.result(true, "");
        });
        server.apis.put("/api/analyse_url", c -> {
            JsonArray previews = new JsonArray();
            for (JsonElement url : JsonParser.parseString(c.params.get("urls")).getAsJsonArray()) {
                java.net.URI uri = java.net.URI.create(url.getAsString());
                JsonObject preview = new JsonObject();
                preview.addProperty("type", "link");
                preview.addProperty("origin_url", url.getAsString());
                // In this stub a preview's title is just the URL's last path segment and its
                // domain the URL's host; the linked page is never fetched.
                preview.addProperty("title", uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1));
                preview.addProperty("domain", uri.getHost());
                previews.add(preview);
            }
            JsonObject reply = AppApis.reply(true, 200, "", null);
            reply.add("data", previews);
            return reply;
        });
        server.forumMethods.put("m_ban_user", c -> {
            JsonObject user = StandInServer.find(c.forum, "users", "username", c.arg(0));
            if (!mod(server, c) || user == null) return ForumCalls.result(false, "You may not ban this user.");
            user.addProperty("banned", c.arg(2));
            return ForumCalls.result(true, c.arg(0) + " has been banned.");
        });
        // The app's log host: each share logged is kept under "shares".
        server.apis.put("/common.php", c -> {
            if (!server.state.has("shares")) server.state.add("shares", new JsonArray());
            JsonObject log = new JsonObject();
            c.params.forEach(log::addProperty);
            server.state.getAsJsonArray("shares").add(log);
            return AppApis.reply(true, 200, "", null);
        });
        server.forumMethods.put("report_post", c -> {
            JsonObject post = post(c.forum, c.arg(0));
            if (post == null) return ForumCalls.result(false, "No such post.");
            post.addProperty("report", c.arg(1));
            return ForumCalls.result(true, "");
        });
    }

    /** A moderator's change of a post's or topic's flag. */
    private static HashMap<String, Object> mark(StandInServer server, StandInServer.Call c, JsonObject item, String flag, boolean value) {
        if (!mod(server, c) || item == null) return ForumCalls.result(false, "You may not moderate this.");
        item.addProperty(flag, value);
        return ForumCalls.result(true, "");
    }

    /** A moderator's change of a topic's field (its subforum, its title). */
    private static HashMap<String, Object> edit(StandInServer server, StandInServer.Call c, String topicId, String field, String value) {
        JsonObject topic = StandInServer.find(c.forum, "topics", "id", topicId);
        if (!mod(server, c) || topic == null) return ForumCalls.result(false, "You may not moderate this.");
        topic.addProperty(field, value);
        return ForumCalls.result(true, "");
    }

    private static JsonObject post(JsonObject forum, String id) {
        for (JsonObject topic : StandInServer.list(forum, "topics")) {
            JsonObject post = StandInServer.find(topic, "posts", "id", id);
            if (post != null) return post;
        }
        return null;
    }

    private static boolean mod(StandInServer server, StandInServer.Call c) {
        return c.user != null && server.state.getAsJsonObject("people").getAsJsonObject("forums")
                .getAsJsonObject(c.forum.get("id").getAsString()).getAsJsonArray("moderators").contains(new JsonPrimitive(ForumCalls.id(c.user)));
    }

    /** The users of the forum whose ids the post holds under kind (like, thanks). */
    private static Object[] reactors(JsonObject forum, JsonObject post, String kind) {
        List<Object> users = new ArrayList<>();
        if (post.has(kind)) for (JsonElement id : post.getAsJsonArray(kind)) {
            users.add(ForumCalls.map("userid", id.getAsString(), "username", ForumCalls.text(StandInServer.find(forum, "users", "id", id.getAsString()).get("username").getAsString())));
        }
        return users.toArray();
    }

    /** A post's BBCode as a forum sends it in HTML: [url], [img], bare links and line breaks. */
    static String html(String body) {
        return body.replaceAll("\\[url=([^\\]]+)](.*?)\\[/url]", "<a href=\"$1\">$2</a>")
                .replaceAll("\\[url](.*?)\\[/url]", "<a href=\"$1\">$1</a>")
                .replaceAll("\\[img](.*?)\\[/img]", "<img src=\"$1\">")
                .replaceAll("(?<![\"=>])(https?://[^\\s<\"]+)", "<a href=\"$1\">$1</a>")
                .replace("\n", "<br>");
    }

    /** The topic with its posts from index first on, perPage of them at most. */
    private static HashMap<String, Object> page(StandInServer server, StandInServer.Call c, JsonObject topic, int first, int perPage) {
        JsonArray all = topic.getAsJsonArray("posts");
        List<Object> posts = new ArrayList<>();
        boolean mod = mod(server, c);
        for (int i = first; i < first + perPage && i < all.size(); i++) {
            JsonObject post = all.get(i).getAsJsonObject();
            JsonObject author = StandInServer.find(c.forum, "users", "id", post.get("author").getAsString());
            posts.add(ForumCalls.map("post_id", post.get("id").getAsString(), "post_author_id", post.get("author").getAsString(),
                    "post_author_name", ForumCalls.text(author == null ? "" : author.get("username").getAsString()),
                    "post_content", ForumCalls.text(html(post.get("body").getAsString())), "timestamp", post.has("time") ? post.get("time").getAsInt() : 0, "can_delete", mod, "can_ban", mod, "is_deleted", post.has("deleted") && post.get("deleted").getAsBoolean(),
                    "can_approve", mod, "can_move", mod, "is_approved", !post.has("approved") || post.get("approved").getAsBoolean(),
                    "likes_info", reactors(c.forum, post, "like"), "thanks_info", reactors(c.forum, post, "thanks")));
        }
        HashMap<String, Object> reply = ForumCalls.result(true, "");
        reply.put("topic_id", topic.get("id").getAsString());
        reply.put("topic_title", ForumCalls.text(topic.get("title").getAsString()));
        reply.put("forum_id", topic.get("forum").getAsString());
        reply.put("topic_author_id", topic.get("author").getAsString());
        JsonObject topicAuthor = StandInServer.find(c.forum, "users", "id", topic.get("author").getAsString());
        reply.put("topic_author_name", ForumCalls.text(topicAuthor == null ? "" : topicAuthor.get("username").getAsString()));
        reply.put("total_post_num", all.size());
        reply.put("position", first + 1);
        reply.put("can_reply", c.user != null);
        reply.put("can_stick", mod);
        reply.put("can_close", mod);
        for (String can : new String[]{"can_delete", "can_approve", "can_move", "can_rename"}) reply.put(can, mod);
        reply.put("is_deleted", topic.has("deleted") && topic.get("deleted").getAsBoolean());
        reply.put("is_approved", !topic.has("approved") || topic.get("approved").getAsBoolean());
        reply.put("is_sticky", topic.has("sticky") && topic.get("sticky").getAsBoolean());
        reply.put("is_closed", topic.has("closed") && topic.get("closed").getAsBoolean());
        reply.put("posts", posts.toArray());
        return reply;
    }
}
