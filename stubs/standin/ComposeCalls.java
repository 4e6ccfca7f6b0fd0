// Stand-in server: new topics with their prefixes and attachments, group forums (create, check, edit, settings and removal), and the GIF search, seeded from compose-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A subforum's prefixes ("prefixes", by "forum id/subforum id") decide what new_topic takes; a
 * topic's attachments are uploaded first and kept in the forum's "attachments" until posted. A
 * group's handle is its forum path, taken once; only its owner edits it. GIFs are found by title.
 */
final class ComposeCalls {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r]*)");

    static void register(StandInServer server) throws IOException {
        JsonObject compose;
        try (InputStream in = ComposeCalls.class.getResourceAsStream("compose-data.json")) {
            compose = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server.state.add("compose", compose);
        server.forumMethods.putIfAbsent("get_topic", c -> topics(compose, c));
        server.forumMethods.putIfAbsent("get_forum", c -> subforums(c.forum, "-1"));
        java.util.function.Function<StandInServer.Call, Object> config = server.forumMethods.get("get_config");
        server.forumMethods.put("get_config", c -> {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> reply = (HashMap<String, Object>) config.apply(c);
            reply.put("support_bbcode", "1"); // files may go inline in a post
            return reply;
        });
        server.forumMethods.put("new_topic", c -> signedIn(c, () -> newTopic(compose, c)));
        server.forumMethods.put("upload_attach", c -> signedIn(c, () -> {
            Map<String, String> form = multipart(c.body);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", String.valueOf(next(c.forum, "attachments", 700)));
            String group = form.getOrDefault("group_id", "");
            attachment.addProperty("group", group.isEmpty() ? "g" + attachment.get("id").getAsString() : group);
            attachment.addProperty("name", form.getOrDefault("attachment[]", ""));
            attachment.addProperty("user", ForumCalls.id(c.user));
            add(c.forum, "attachments", attachment);
            HashMap<String, Object> reply = ForumCalls.result(true, "");
            reply.put("attachment_id", attachment.get("id").getAsString());
            reply.put("group_id", attachment.get("group").getAsString());
            return reply;
        }));
        server.forumMethods.put("remove_attachment", c -> signedIn(c, () -> {
            JsonObject attachment = StandInServer.find(c.forum, "attachments", "id", c.arg(0));
            if (attachment == null || !attachment.get("user").getAsString().equals(ForumCalls.id(c.user))) {
                return ForumCalls.result(false, "No such attachment.");
            }
            c.forum.getAsJsonArray("attachments").remove(attachment);
            return ForumCalls.result(true, "");
        }));

        server.apis.put("/api/ttg/forum/verify_name", AppApis.signedIn(server, (c, account) -> taken(server, c.params.get("handle")) ? AppApis.reply(false, 4409, "The handle " + c.params.get("handle") + " is taken.", null)
                : AppApis.ok(new JsonObject())));
        server.apis.put("/api/ttg/forum/create", AppApis.signedIn(server, (c, account) -> {
            String handle = c.params.getOrDefault("handle", "");
            if (handle.isEmpty() || taken(server, handle)) return AppApis.reply(false, 4409, "The handle " + handle + " is taken.", null);
            JsonObject forum = new JsonObject();
            forum.addProperty("id", next(server.state, "forums", 900));
            forum.addProperty("path", handle);
            forum.addProperty("name", c.params.getOrDefault("name", handle));
            forum.addProperty("description", "");
            forum.addProperty("type", "group");
            forum.addProperty("color", c.params.getOrDefault("color", ""));
            forum.addProperty("owner_au_id", account.get("au_id").getAsString());
            forum.addProperty("url", server.baseUrl + "/" + handle);
            JsonObject owner = new JsonObject();
            owner.addProperty("id", "1");
            for (String key : new String[] {"username", "password", "email"}) owner.addProperty(key, account.has(key) ? account.get(key).getAsString() : "");
            owner.addProperty("posts", 0);
            forum.add("users", new JsonArray());
            forum.getAsJsonArray("users").add(owner);
            forum.add("subforums", JsonParser.parseString("[{\"id\": \"1\", \"name\": \"General\", \"parent\": \"-1\", \"description\": \"\"}]"));
            for (String list : new String[] {"topics", "conversations", "messages"}) forum.add(list, new JsonArray());
            server.state.getAsJsonArray("forums").add(forum);
            // The creating account's forums list it with the owner's forum user, signed on as its admin (status 2).
            JsonObject link = JsonParser.parseString("{\"uid\": \"1\", \"status\": 2}").getAsJsonObject();
            link.addProperty("fid", forum.get("id").getAsString());
            link.add("username", owner.get("username"));
            if (!account.has("forum_accounts")) account.add("forum_accounts", new JsonArray());
            account.getAsJsonArray("forum_accounts").add(link);
            // Its people: the owner moderates, nobody is online, pending or followed yet.
            server.state.getAsJsonObject("people").getAsJsonObject("forums").add(forum.get("id").getAsString(), JsonParser.parseString(
                    "{\"member_list\": true, \"online\": [], \"moderators\": [\"1\"], \"pending\": [], \"follows\": []}"));
            JsonObject json = AppApis.forumJson(forum, account);
            json.addProperty("color", forum.get("color").getAsString());
            JsonObject data = new JsonObject();
            data.add("forum", json);
            return AppApis.ok(data);
        }));
        server.apis.put("/api/forum/update", c -> {
            Map<String, String> form = c.params.containsKey("fid") ? c.params : multipart(c.body);
            JsonObject forum = server.forumById(form.getOrDefault("fid", ""));
            JsonObject account = AppApis.account(server, form);
            if (account == null) return AppApis.reply(false, 4401, "Please sign in first.", null);
            if (!owns(account, forum)) {
                return AppApis.reply(false, 4403, "Only the group's owner can change it.", null);
            }
            JsonObject data = new JsonObject();
            if (form.containsKey("remove")) {
                // A group others have joined goes once its removal is approved; one of its owner alone at once.
                boolean pending = forum.getAsJsonArray("users").size() > 1;
                if (pending) forum.addProperty("remove_pending", true);
                else server.state.getAsJsonArray("forums").remove(forum);
                JsonObject result = new JsonObject();
                result.addProperty("result", true);
                result.addProperty("status", pending ? "pending" : "removed");
                data.add("remove", result);
                return AppApis.ok(data);
            }
            if ("image".equals(form.get("type"))) {
                String[][] images = {{"forum_logo", "forum_logo_s3_result", "s3_src_90"}, {"header_photo", "forum_cover_s3_result", "s3_src_cover"}};
                for (String[] image : images) {
                    if (!form.containsKey(image[0])) continue;
                    String url = server.baseUrl + "/images/" + forum.get("id").getAsString() + "/" + image[0] + "/" + form.get(image[0]);
                    forum.addProperty(image[0], url);
                    JsonObject result = new JsonObject();
                    result.addProperty(image[2], url);
                    data.add(image[1], result);
                }
                return AppApis.ok(data);
            }
            for (String field : new String[] {"name", "description", "color", "welcome_message"}) {
                if (!form.containsKey(field)) continue;
                JsonObject result = new JsonObject();
                boolean ok = !field.equals("name") || form.get(field).trim().length() >= 3;
                result.addProperty("result", ok);
                if (ok) forum.addProperty(field, form.get(field));
                else result.addProperty("error", "A group name has at least 3 characters.");
                data.add(field, result);
            }
            return AppApis.ok(data);
        });
        server.apis.put("/api/forum/get_settings", AppApis.signedIn(server, (c, account) -> {
            JsonObject forum = server.forumById(c.params.getOrDefault("fid", ""));
            if (forum == null) return AppApis.reply(false, 4404, "No such forum.", null);
            JsonObject data = new JsonObject();
            String[][] fields = {{"name", "name"}, {"description", "description"}, {"color", "color"}, {"welcome_message", "welcome_message"},
                    {"logo", "forum_logo"}, {"header_img", "header_photo"}};
            for (String[] field : fields) if (forum.has(field[1])) data.add(field[0], forum.get(field[1]));
            data.addProperty("can_delete", owns(account, forum));
            return AppApis.ok(data);
        }));
        server.apis.put("/v1/gifs/search", c -> gifs(server, compose, c.params.getOrDefault("q", ""), c.params));
        server.apis.put("/v1/gifs/trending", c -> gifs(server, compose, "", c.params));
    }

    /** get_topic (subforum, first, last, mode): the subforum's topics and what the user may do there. */
    private static Object topics(JsonObject compose, StandInServer.Call c) {
        if (StandInServer.find(c.forum, "subforums", "id", c.arg(0)) == null) return ForumCalls.result(false, "No such subforum.");
        List<Object> topics = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        if (c.arg(3).isEmpty()) {
            int first = c.args.length > 1 ? Integer.parseInt(c.arg(1)) : 0;
            int last = c.args.length > 2 ? Integer.parseInt(c.arg(2)) : 19;
            for (JsonObject topic : StandInServer.list(c.forum, "topics")) if (topic.get("forum").getAsString().equals(c.arg(0))) all.add(0, topic);
            for (int i = first; i <= last && i < all.size(); i++) {
                JsonObject topic = all.get(i);
                JsonObject author = StandInServer.find(c.forum, "users", "id", topic.get("author").getAsString());
                topics.add(ForumCalls.map("forum_id", c.arg(0), "topic_id", topic.get("id").getAsString(),
                        "topic_title", ForumCalls.text(topic.get("title").getAsString()), "topic_author_id", topic.get("author").getAsString(),
                        "topic_author_name", ForumCalls.text(author == null ? "" : author.get("username").getAsString()),
                        "prefix", ForumCalls.text(topic.has("prefix") ? topic.get("prefix").getAsString() : ""),
                        "reply_number", topic.getAsJsonArray("posts").size() - 1,
                        "new_post", c.user != null && !ForumHomeCalls.has(c.user, "read", topic.get("id").getAsString())));
            }
        }
        HashMap<String, Object> reply = ForumCalls.result(true, "");
        reply.put("total_topic_num", all.size());
        reply.put("can_post", c.user != null);
        reply.put("can_upload", c.user != null);
        reply.put("max_attachment", 5);
        JsonObject prefixes = prefixes(compose, c);
        List<Object> list = new ArrayList<>();
        for (JsonElement prefix : prefixes.getAsJsonArray("list")) {
            list.add(ForumCalls.map("prefix_id", prefix.getAsJsonObject().get("id").getAsString(),
                    "prefix_display_name", ForumCalls.text(prefix.getAsJsonObject().get("name").getAsString())));
        }
        reply.put("require_prefix", prefixes.get("required").getAsBoolean());
        reply.put("prefixes", list.toArray());
        reply.put("topics", topics.toArray());
        return reply;
    }

    /** new_topic (subforum, subject, text, prefix id, attachment ids, group id). */
    private static Object newTopic(JsonObject compose, StandInServer.Call c) {
        if (StandInServer.find(c.forum, "subforums", "id", c.arg(0)) == null) return ForumCalls.result(false, "No such subforum.");
        if (c.arg(1).trim().isEmpty() || c.arg(2).trim().isEmpty()) return ForumCalls.result(false, "A topic needs a title and a text.");
        JsonObject prefixes = prefixes(compose, c);
        String prefixName = null;
        for (JsonElement prefix : prefixes.getAsJsonArray("list")) {
            if (prefix.getAsJsonObject().get("id").getAsString().equals(c.arg(3))) prefixName = prefix.getAsJsonObject().get("name").getAsString();
        }
        if (prefixName == null && prefixes.get("required").getAsBoolean()) return ForumCalls.result(false, "This subforum needs a prefix.");
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(next(c.forum, "topics", 800) + 1000));
        post.addProperty("author", ForumCalls.id(c.user));
        post.addProperty("body", c.arg(2));
        post.addProperty("time", System.currentTimeMillis() / 1000);
        JsonArray attachments = new JsonArray();
        if (c.args.length > 4 && c.args[4] instanceof Object[]) {
            for (Object id : (Object[]) c.args[4]) {
                JsonObject attachment = StandInServer.find(c.forum, "attachments", "id", String.valueOf(id));
                if (attachment == null) return ForumCalls.result(false, "No such attachment: " + id);
                attachments.add(attachment.get("name"));
                c.forum.getAsJsonArray("attachments").remove(attachment);
            }
        }
        post.add("attachments", attachments);
        JsonObject topic = new JsonObject();
        topic.addProperty("id", String.valueOf(next(c.forum, "topics", 800)));
        topic.addProperty("forum", c.arg(0));
        topic.addProperty("title", c.arg(1));
        topic.addProperty("author", ForumCalls.id(c.user));
        if (prefixName != null) topic.addProperty("prefix", prefixName);
        topic.add("posts", new JsonArray());
        topic.getAsJsonArray("posts").add(post);
        add(c.forum, "topics", topic);
        HashMap<String, Object> reply = ForumCalls.result(true, "");
        reply.put("topic_id", topic.get("id").getAsString());
        reply.put("state", 0);
        return reply;
    }

    private static JsonObject prefixes(JsonObject compose, StandInServer.Call c) {
        JsonObject prefixes = compose.getAsJsonObject("prefixes").getAsJsonObject(c.forum.get("id").getAsString() + "/" + c.arg(0));
        return prefixes != null ? prefixes : JsonParser.parseString("{\"required\": false, \"list\": []}").getAsJsonObject();
    }

    private static JsonObject gifs(StandInServer server, JsonObject compose, String query, Map<String, String> params) {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "25"));
        JsonArray found = new JsonArray();
        int seen = 0;
        for (JsonObject gif : StandInServer.list(compose, "gifs")) {
            if (!gif.get("title").getAsString().contains(query.toLowerCase()) || seen++ < offset || found.size() >= limit) continue;
            JsonObject item = gif.deepCopy();
            item.addProperty("preview", server.baseUrl + "/gifs/" + gif.get("id").getAsString() + "-small.gif");
            item.addProperty("original", server.baseUrl + "/gifs/" + gif.get("id").getAsString() + ".gif");
            found.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", found);
        return reply;
    }

    /** A multipart form's text fields, and each file field's file name. */
    static Map<String, String> multipart(String body) {
        Map<String, String> form = new HashMap<>();
        Matcher part = PART.matcher(body);
        while (part.find()) form.put(part.group(1), part.group(2) != null ? part.group(2) : part.group(3));
        return form;
    }

    private static boolean taken(StandInServer server, String handle) {
        return handle == null || StandInServer.find(server.state, "forums", "path", handle) != null;
    }

    static boolean owns(JsonObject account, JsonObject forum) {
        return forum != null && account.get("au_id").getAsString().equals(forum.has("owner_au_id") ? forum.get("owner_au_id").getAsString() : "");
    }

    private static Object signedIn(StandInServer.Call c, java.util.function.Supplier<Object> then) {
        return c.user == null ? ForumCalls.result(false, "Please log in first.") : then.get();
    }

    private static int next(JsonObject owner, String list, int base) {
        int max = base;
        for (JsonObject item : StandInServer.list(owner, list)) max = Math.max(max, Integer.parseInt(item.get("id").getAsString().replaceAll("\\D", "0")));
        return max + 1;
    }

    private static void add(JsonObject owner, String list, JsonObject item) {
        if (!owner.has(list)) owner.add(list, new JsonArray());
        owner.getAsJsonArray(list).add(item);
    }

    /** A forum's subforums under the parent, each with its "child" list. */
    static Object[] subforums(JsonObject forum, String parent) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : forum.getAsJsonArray("subforums")) {
            JsonObject sub = e.getAsJsonObject();
            if (!sub.get("parent").getAsString().equals(parent)) continue;
            HashMap<String, Object> map = new HashMap<>();
            map.put("forum_id", sub.get("id").getAsString());
            map.put("forum_name", ForumCalls.text(sub.get("name").getAsString()));
            map.put("description", ForumCalls.text(sub.get("description").getAsString()));
            map.put("child", subforums(forum, sub.get("id").getAsString()));
            list.add(map);
        }
        return list.toArray();
    }
}
