// Stand-in server: a forum's home lists - subforum tree (get_forum), topic search and suggestions, a user's topics and replies, latest, unread and subscribed topics, announcements and stickies, the user's subscribed subforums, marking a topic or a subforum read, unlocking a password-protected one (login_forum); the app's sections of a forum's home (/api/home_feed).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/** A topic's "mode" (ANN, TOP) puts it in the announcements or stickies; a user's "read" lists the topics read. */
final class ForumHomeCalls {
    static void register(StandInServer server) {
        server.forumMethods.put("get_forum", c -> tree(c, "-1").toArray());
        server.forumMethods.put("login_forum", c -> {
            JsonObject s = StandInServer.find(c.forum, "subforums", "id", c.arg(0));
            return ForumCalls.result(s != null && s.has("password") && s.get("password").getAsString().equals(c.arg(1)), "");
        });
        server.forumMethods.put("get_latest_topic", c -> topics(c, t -> true));
        server.forumMethods.put("get_unread_topic", c -> topics(c, t -> c.user != null && !has(c.user, "read", t.get("id").getAsString())));
        // search: the topics whose title holds the keywords of its struct argument (all without them), kept in the
        // forum's "searches" under a new search id; a "searchid" pages those kept, "page" of "perpage".
        server.forumMethods.put("search", c -> {
            java.util.Map<?, ?> args = (java.util.Map<?, ?>) c.args[0];
            if (!c.forum.has("searches")) c.forum.add("searches", new com.google.gson.JsonObject());
            JsonObject searches = c.forum.getAsJsonObject("searches");
            String id = args.containsKey("searchid") ? String.valueOf(args.get("searchid")) : "";
            if (!searches.has(id)) {
                Object k = args.get("keywords");
                String q = k == null ? "" : new String((byte[]) k, java.nio.charset.StandardCharsets.UTF_8).toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonObject t : StandInServer.list(c.forum, "topics")) if (t.get("title").getAsString().toLowerCase().contains(q)) found.add(t.get("id"));
                id = String.valueOf(searches.size() + 1);
                searches.add(id, found);
            }
            JsonArray found = searches.getAsJsonArray(id);
            HashMap<String, Object> reply = (HashMap<String, Object>) topics(c, t -> found.contains(t.get("id")));
            Object[] all = (Object[]) reply.get("topics");
            int perPage = args.containsKey("perpage") ? ((Number) args.get("perpage")).intValue() : all.length;
            int from = Math.min(all.length, ((args.containsKey("page") ? ((Number) args.get("page")).intValue() : 1) - 1) * perPage);
            reply.put("topics", java.util.Arrays.copyOfRange(all, from, Math.min(all.length, from + perPage)));
            reply.put("search_id", id);
            reply.put("total_unread_num", 0);
            reply.put("total_post_num", 0);
            return reply;
        });
        server.forumMethods.put("get_user_topic", c -> ((HashMap<?, ?>) topics(c, t -> t.get("author").getAsString().equals(c.arg(1)))).get("topics"));
        // A user's replies: their posts after a topic's first, newest topic first, each with its topic.
        server.forumMethods.put("get_user_reply_post", c -> {
            List<Object> posts = new ArrayList<>();
            for (Object t : (Object[]) ((HashMap<?, ?>) topics(c, t -> true)).get("topics")) {
                HashMap<String, Object> topic = (HashMap<String, Object>) t;
                List<JsonObject> all = StandInServer.list(StandInServer.find(c.forum, "topics", "id", (String) topic.get("topic_id")), "posts");
                for (JsonObject p : all.subList(1, all.size())) {
                    if (!p.get("author").getAsString().equals(c.arg(1))) continue;
                    HashMap<String, Object> post = new HashMap<>(topic);
                    post.put("post_id", p.get("id").getAsString());
                    post.put("short_content", ForumCalls.text(p.get("body").getAsString()));
                    posts.add(post);
                }
            }
            return posts.toArray();
        });
        // Search suggestions: the words of the topic titles that start with q, as [q, [words]].
        server.http.createContext("/complete/search", exchange -> {
            String q = java.net.URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst(".*(^|&)q=([^&]*).*", "$2"), "UTF-8").toLowerCase();
            java.util.TreeSet<String> words = new java.util.TreeSet<>();
            for (com.google.gson.JsonElement f : server.state.getAsJsonArray("forums")) {
                for (JsonObject t : StandInServer.list(f.getAsJsonObject(), "topics")) {
                    for (String w : t.get("title").getAsString().toLowerCase().split("\\W+")) if (w.startsWith(q)) words.add(w);
                }
            }
            JsonArray reply = new JsonArray();
            reply.add(q);
            reply.add(new com.google.gson.Gson().toJsonTree(words));
            byte[] bytes = reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.forumMethods.put("get_subscribed_topic", c -> topics(c, t -> c.user != null && has(c.user, "subscribed_topics", t.get("id").getAsString())));
        Function<StandInServer.Call, Object> subforumTopics = server.forumMethods.get("get_topic");
        server.forumMethods.put("get_topic", c -> c.arg(3).isEmpty() ? subforumTopics.apply(c)
                : topics(c, t -> c.arg(3).equals(mode(t)) && (c.arg(0).isEmpty() || c.arg(0).equals(t.get("forum").getAsString()))));
        server.forumMethods.put("get_subscribed_forum", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject s : StandInServer.list(c.forum, "subforums")) {
                if (c.user != null && has(c.user, "subscribed_forums", s.get("id").getAsString())) list.add(subforum(c, s));
            }
            HashMap<String, Object> reply = ForumCalls.result(true, "");
            reply.put("total_forums_num", list.size());
            reply.put("forums", list.toArray());
            return reply;
        });
        // The forum's sections from the app (fid): the account's notifications of the forum, its gallery's images, its articles
        // (newest first) and its trending topics (most replies first, five at most), at the top level of the reply.
        server.apis.put("/api/home_feed", c -> {
            String fid = c.params.getOrDefault("fid", "");
            JsonObject reply = new JsonObject();
            JsonArray notifications = new JsonArray();
            boolean signedIn = server.state.getAsJsonObject("account").get("au_id").getAsString().equals(c.params.get("au_id"));
            for (JsonElement n : server.state.getAsJsonArray("notifications")) {
                if (signedIn && fid.equals(n.getAsJsonObject().get("fid").getAsString())) notifications.add(n);
            }
            reply.add("notification", notifications);
            JsonElement images = server.state.getAsJsonObject("feed").getAsJsonObject("images").get(fid);
            reply.add("gallery", images == null ? new JsonArray() : images);
            reply.add("blogs", BlogCalls.articles(server, fid, "0"));
            JsonObject forum = server.forumById(fid);
            List<JsonObject> topics = forum == null ? new ArrayList<>() : StandInServer.list(forum, "topics");
            topics.sort(Comparator.comparingInt(t -> -t.getAsJsonArray("posts").size()));
            JsonArray trending = new JsonArray();
            for (JsonObject t : topics.subList(0, Math.min(5, topics.size()))) {
                JsonObject author = StandInServer.find(forum, "users", "id", t.get("author").getAsString());
                JsonObject card = new JsonObject();
                card.addProperty("feed_type", "trending");
                card.addProperty("fid", fid);
                card.addProperty("topic_id", t.get("id").getAsString());
                card.addProperty("topic_title", t.get("title").getAsString());
                card.addProperty("forum_id", t.get("forum").getAsString());
                card.addProperty("forum_name", StandInServer.find(forum, "subforums", "id", t.get("forum").getAsString()).get("name").getAsString());
                card.addProperty("topic_author_id", t.get("author").getAsString());
                card.addProperty("topic_author_name", author == null ? "" : author.get("username").getAsString());
                card.addProperty("short_content", t.getAsJsonArray("posts").get(0).getAsJsonObject().get("body").getAsString());
                card.addProperty("reply_number", t.getAsJsonArray("posts").size() - 1);
                trending.add(card);
            }
            JsonObject trendingSection = new JsonObject();
            trendingSection.add("topics", trending);
            reply.add("trending", trendingSection);
            return reply;
        });
        server.forumMethods.put("mark_topic_read", c -> {
            if (c.user == null) return ForumCalls.result(false, "Please log in first.");
            for (Object id : (Object[]) c.args[0]) read(c.user, String.valueOf(id));
            return ForumCalls.result(true, "");
        });
        server.forumMethods.put("mark_all_as_read", c -> {
            if (c.user == null) return ForumCalls.result(false, "Please log in first.");
            for (JsonObject t : StandInServer.list(c.forum, "topics")) {
                if (c.arg(0).isEmpty() || c.arg(0).equals(t.get("forum").getAsString())) read(c.user, t.get("id").getAsString());
            }
            return ForumCalls.result(true, "");
        });
    }

    private static String mode(JsonObject topic) {
        return topic.has("mode") ? topic.get("mode").getAsString() : "";
    }

    static boolean has(JsonObject owner, String list, String value) {
        return owner.has(list) && owner.getAsJsonArray(list).contains(new JsonPrimitive(value));
    }

    /** Adds the topic to the user's read ones (mark_topic_read, mark_all_as_read, get_thread); a guest keeps none. */
    static void read(JsonObject user, String topicId) {
        if (user == null || has(user, "read", topicId)) return;
        if (!user.has("read")) user.add("read", new JsonArray());
        user.getAsJsonArray("read").add(topicId);
    }

    private static List<Object> tree(StandInServer.Call c, String parent) {
        List<Object> list = new ArrayList<>();
        for (JsonObject s : StandInServer.list(c.forum, "subforums")) {
            if (s.get("parent").getAsString().equals(parent)) {
                HashMap<String, Object> map = subforum(c, s);
                map.put("child", tree(c, s.get("id").getAsString()).toArray());
                list.add(map);
            }
        }
        return list;
    }

    private static HashMap<String, Object> subforum(StandInServer.Call c, JsonObject s) {
        return ForumCalls.map("forum_id", s.get("id").getAsString(), "forum_name", ForumCalls.text(s.get("name").getAsString()),
                "description", ForumCalls.text(s.get("description").getAsString()), "parent_id", s.get("parent").getAsString(),
                "is_subscribed", c.user != null && has(c.user, "subscribed_forums", s.get("id").getAsString()), "can_subscribe", c.user != null, "is_protected", s.has("password"));
    }

    /** The forum's topics that pass, newest first (first, last: args 0 and 1, or 1 and 2 after a subforum id). */
    private static Object topics(StandInServer.Call c, Predicate<JsonObject> pass) {
        List<Object> topics = new ArrayList<>();
        List<JsonObject> all = StandInServer.list(c.forum, "topics");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i);
            if (!pass.test(t)) continue;
            JsonObject author = StandInServer.find(c.forum, "users", "id", t.get("author").getAsString());
            topics.add(ForumCalls.map("forum_id", t.get("forum").getAsString(), "topic_id", t.get("id").getAsString(),
                    "topic_title", ForumCalls.text(t.get("title").getAsString()), "topic_author_id", t.get("author").getAsString(),
                    "topic_author_name", ForumCalls.text(author == null ? "" : author.get("username").getAsString()),
                    "reply_number", t.getAsJsonArray("posts").size() - 1, "new_post", c.user != null && !has(c.user, "read", t.get("id").getAsString())));
        }
        HashMap<String, Object> reply = ForumCalls.result(true, "");
        reply.put("total_topic_num", topics.size());
        reply.put("topics", topics.toArray());
        return reply;
    }
}
