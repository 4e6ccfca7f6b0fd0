// Stand-in server: a topic's posts (get_thread, get_thread_by_post), replies (reply_post) and who reacted to a post, from the forum's topics.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
            topic.getAsJsonArray("posts").add(post);
            HashMap<String, Object> reply = ForumCalls.result(true, "");
            reply.put("post_id", post.get("id").getAsString());
            reply.put("state", 0);
            return reply;
        });
    }

    /** The topic with its posts from index first on, perPage of them at most. */
    private static HashMap<String, Object> page(StandInServer server, StandInServer.Call c, JsonObject topic, int first, int perPage) {
        JsonArray all = topic.getAsJsonArray("posts");
        List<Object> posts = new ArrayList<>();
        boolean mod = c.user != null && server.state.getAsJsonObject("people").getAsJsonObject("forums")
                .getAsJsonObject(c.forum.get("id").getAsString()).getAsJsonArray("moderators").contains(new JsonPrimitive(ForumCalls.id(c.user)));
        for (int i = first; i < first + perPage && i < all.size(); i++) {
            JsonObject post = all.get(i).getAsJsonObject();
            JsonObject author = StandInServer.find(c.forum, "users", "id", post.get("author").getAsString());
            posts.add(ForumCalls.map("post_id", post.get("id").getAsString(), "post_author_id", post.get("author").getAsString(),
                    "post_author_name", ForumCalls.text(author == null ? "" : author.get("username").getAsString()),
                    "post_content", ForumCalls.text(post.get("body").getAsString()), "can_delete", mod, "can_ban", mod));
        }
        HashMap<String, Object> reply = ForumCalls.result(true, "");
        reply.put("topic_id", topic.get("id").getAsString());
        reply.put("topic_title", ForumCalls.text(topic.get("title").getAsString()));
        reply.put("forum_id", topic.get("forum").getAsString());
        reply.put("topic_author_id", topic.get("author").getAsString());
        reply.put("total_post_num", all.size());
        reply.put("position", first + 1);
        reply.put("can_reply", c.user != null);
        reply.put("posts", posts.toArray());
        return reply;
    }
}
