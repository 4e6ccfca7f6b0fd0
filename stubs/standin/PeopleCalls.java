// Stand-in server: people - forum members, who is online, pending users and their approval, app accounts' and forum users' followers and following, follows, blog likers, email search and invites, seeded from people-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The app account and the "members" are the app's accounts; each follows the account ids in its
 * "following" (the signed-in account: objects with au_id, as multi_follow keeps them). A forum's
 * people data names its online users, moderators, pending users and its users' follows (from, to).
 */
final class PeopleCalls {
    static void register(StandInServer server) throws IOException {
        JsonObject people;
        try (InputStream in = PeopleCalls.class.getResourceAsStream("people-data.json")) {
            people = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server.state.add("people", people);
        JsonObject account = server.state.getAsJsonObject("account");
        Function<StandInServer.Call, Object> config = server.forumMethods.get("get_config");
        server.forumMethods.put("get_config", c -> {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> reply = (HashMap<String, Object>) config.apply(c);
            reply.put("get_member_list", forum(people, c.forum).get("member_list").getAsBoolean() ? "1" : "0");
            reply.put("inactive_users", "1");
            reply.put("advanced_online_users", "1");
            return reply;
        });
        server.forumMethods.put("get_online_users", c -> {
            List<JsonObject> online = new ArrayList<>();
            for (JsonObject user : StandInServer.list(c.forum, "users")) {
                if (has(forum(people, c.forum), "online", ForumCalls.id(user))) online.add(user);
            }
            return members(people, c, online);
        });
        server.forumMethods.put("get_member_list", c -> {
            List<JsonObject> users = StandInServer.list(c.forum, "users");
            if ("recent".equals(c.arg(2))) Collections.reverse(users);
            return members(people, c, users);
        });
        server.forumMethods.put("m_get_inactive_users", c -> moderator(people, c,
                () -> members(people, c, StandInServer.list(forum(people, c.forum), "pending"))));
        server.forumMethods.put("m_approve_user", c -> moderator(people, c, () -> {
            JsonObject user = StandInServer.find(forum(people, c.forum), "pending", "id", c.arg(0));
            if (user == null) return ForumCalls.result(false, "No such user.");
            forum(people, c.forum).getAsJsonArray("pending").remove(user);
            if ("1".equals(c.arg(2))) c.forum.getAsJsonArray("users").add(user);
            return ForumCalls.result(true, "");
        }));

        server.apis.put("/api/user/follower/list", c -> {
            int target = intParam(c, "target_au_id", account.get("au_id").getAsInt());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject other : accounts(server, people)) {
                if (following(server, other.get("au_id").getAsInt()).contains(target)) list.add(other);
            }
            return appUsers(server, c, list);
        });
        server.apis.put("/api/user/following/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : following(server, intParam(c, "target_au_id", account.get("au_id").getAsInt()))) {
                JsonObject other = accountById(server, people, id);
                if (other != null) list.add(other);
            }
            return appUsers(server, c, list);
        });
        server.apis.put("/api/firebase/list_blog_liker", c -> {
            List<JsonObject> list = new ArrayList<>();
            JsonArray likers = people.getAsJsonObject("blog_likers").getAsJsonArray(c.params.get("fid") + "/" + c.params.get("blog_id"));
            if (likers != null) for (JsonElement id : likers) list.add(accountById(server, people, id.getAsInt()));
            return appUsers(server, c, list);
        });
        for (String kind : new String[] {"follower", "following"}) {
            server.apis.put("/api/forum/" + kind + "/list", c -> {
                JsonObject forum = server.forumById(c.params.getOrDefault("fid", ""));
                if (forum == null) return AppApis.reply(false, 4404, "No such forum.", null);
                String uid = c.params.get("uid");
                JsonArray list = new JsonArray();
                for (JsonObject follow : StandInServer.list(forum(people, forum), "follows")) {
                    String other = kind.equals("follower") ? (follow.get("to").getAsString().equals(uid) ? follow.get("from").getAsString() : null)
                            : (follow.get("from").getAsString().equals(uid) ? follow.get("to").getAsString() : null);
                    JsonObject user = other == null ? null : StandInServer.find(forum, "users", "id", other);
                    if (user == null) continue;
                    JsonObject json = new JsonObject();
                    json.addProperty("fid", forum.get("id").getAsInt());
                    json.addProperty("uid", Integer.parseInt(other));
                    json.addProperty("username", user.get("username").getAsString());
                    json.addProperty("forum_name", forum.get("name").getAsString());
                    json.addProperty("is_following", forumFollows(people, forum, c.params.get("viewer_uid"), other));
                    list.add(json);
                }
                return page(c, list);
            });
        }
        server.apis.put("/api/emails/search", c -> {
            JsonArray users = new JsonArray();
            for (String email : c.params.getOrDefault("emails", "").split(",")) {
                for (JsonObject other : accounts(server, people)) {
                    if (!other.get("email").getAsString().equalsIgnoreCase(email.trim()) || other == account) continue;
                    JsonObject json = new JsonObject();
                    json.addProperty("au_id", other.get("au_id").getAsInt());
                    json.addProperty("email", other.get("email").getAsString());
                    json.addProperty("username", other.get("username").getAsString());
                    json.addProperty("avatar", other.has("avatar") ? other.get("avatar").getAsString() : "");
                    json.addProperty("is_following", following(server, account.get("au_id").getAsInt()).contains(other.get("au_id").getAsInt()));
                    users.add(json);
                }
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return AppApis.ok(data);
        });
        server.apis.put("/api/email/invite", AppApis.signedIn(server, (c, me) -> {
            for (String email : c.params.getOrDefault("emails", "").split(",")) {
                if (email.trim().isEmpty()) continue;
                JsonObject invite = new JsonObject();
                invite.addProperty("email", email.trim());
                invite.addProperty("sender_username", c.params.getOrDefault("sender_username", ""));
                invite.addProperty("sender_email", c.params.getOrDefault("sender_email", ""));
                people.getAsJsonArray("invites").add(invite);
            }
            return AppApis.ok(new JsonObject());
        }));
        for (boolean add : new boolean[] {true, false}) {
            server.apis.put("/api/user/follow/" + (add ? "add" : "remove"), AppApis.signedIn(server, (c, me) -> {
                if (c.params.containsKey("target_au_id")) {
                    if (!me.has("following")) me.add("following", new JsonArray());
                    JsonArray following = me.getAsJsonArray("following");
                    for (JsonElement e : following) {
                        if (e.getAsJsonObject().get("au_id").getAsString().equals(c.params.get("target_au_id"))) {
                            following.remove(e);
                            break;
                        }
                    }
                    JsonObject follow = new JsonObject();
                    follow.addProperty("au_id", c.params.get("target_au_id"));
                    if (add) following.add(follow);
                }
                JsonObject forum = server.forumById(c.params.getOrDefault("fid", ""));
                JsonObject self = forum == null || !me.has("email") ? null : StandInServer.find(forum, "users", "email", me.get("email").getAsString());
                if (self != null && c.params.containsKey("uid")) {
                    JsonArray follows = forum(people, forum).getAsJsonArray("follows");
                    for (JsonElement e : follows) {
                        JsonObject f = e.getAsJsonObject();
                        if (f.get("from").getAsString().equals(ForumCalls.id(self)) && f.get("to").getAsString().equals(c.params.get("uid"))) {
                            follows.remove(e);
                            break;
                        }
                    }
                    JsonObject follow = new JsonObject();
                    follow.addProperty("from", ForumCalls.id(self));
                    follow.addProperty("to", c.params.get("uid"));
                    if (add) follows.add(follow);
                }
                return AppApis.ok(new JsonObject());
            }));
        }
    }

    private static JsonObject forum(JsonObject people, JsonObject forum) {
        return people.getAsJsonObject("forums").getAsJsonObject(forum.get("id").getAsString());
    }

    private static boolean has(JsonObject owner, String list, String value) {
        return owner.getAsJsonArray(list).contains(new JsonPrimitive(value));
    }

    private static boolean forumFollows(JsonObject people, JsonObject forum, String from, String to) {
        for (JsonObject follow : StandInServer.list(forum(people, forum), "follows")) {
            if (follow.get("from").getAsString().equals(from) && follow.get("to").getAsString().equals(to)) return true;
        }
        return false;
    }

    /** A page (arguments 0 and 1, when given) of the users, as get_member_list lists them. */
    private static Object members(JsonObject people, StandInServer.Call c, List<JsonObject> users) {
        int perPage = c.arg(1).isEmpty() ? users.size() : Integer.parseInt(c.arg(1));
        int from = c.arg(0).isEmpty() ? 0 : (Integer.parseInt(c.arg(0)) - 1) * perPage;
        List<Object> list = new ArrayList<>();
        for (JsonObject user : users.subList(Math.min(from, users.size()), Math.min(from + perPage, users.size()))) {
            boolean mod = has(forum(people, c.forum), "moderators", ForumCalls.id(user));
            list.add(ForumCalls.map("user_id", ForumCalls.id(user), "user_name", ForumCalls.text(user.get("username").getAsString()),
                    "icon_url", "", "is_online", has(forum(people, c.forum), "online", ForumCalls.id(user)),
                    "display_text", ForumCalls.text(user.get("posts").getAsInt() + " posts"), "user_type", mod ? "mod" : "normal"));
        }
        HashMap<String, Object> reply = ForumCalls.result(true, "");
        reply.put("member_count", users.size());
        reply.put("list", list.toArray());
        return reply;
    }

    /** Moderator calls: others get is_login_mod false. */
    private static Object moderator(JsonObject people, StandInServer.Call c, Supplier<Object> then) {
        if (c.user == null || !has(forum(people, c.forum), "moderators", ForumCalls.id(c.user))) {
            HashMap<String, Object> reply = ForumCalls.result(false, "Please log in as a moderator.");
            reply.put("is_login_mod", false);
            return reply;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) then.get();
        reply.put("is_login_mod", true);
        return reply;
    }

    private static List<JsonObject> accounts(StandInServer server, JsonObject people) {
        List<JsonObject> accounts = StandInServer.list(people, "members");
        accounts.add(0, server.state.getAsJsonObject("account"));
        return accounts;
    }

    private static JsonObject accountById(StandInServer server, JsonObject people, int id) {
        for (JsonObject other : accounts(server, people)) {
            if (other.get("au_id").getAsInt() == id) return other;
        }
        return null;
    }

    /** The account ids this account follows. */
    private static List<Integer> following(StandInServer server, int auid) {
        List<Integer> ids = new ArrayList<>();
        JsonObject owner = accountById(server, server.state.getAsJsonObject("people"), auid);
        if (owner == null) owner = SignUpCalls.user(server, "au_id", String.valueOf(auid));
        if (owner != null && owner.has("following")) {
            for (JsonElement e : owner.getAsJsonArray("following")) {
                ids.add(e.isJsonObject() ? e.getAsJsonObject().get("au_id").getAsInt() : e.getAsInt());
            }
        }
        return ids;
    }

    /** App accounts as the follow lists give them, marked when the signed-in account (else the seeded one) follows them. */
    private static JsonObject appUsers(StandInServer server, StandInServer.Call c, List<JsonObject> accounts) {
        JsonObject me = AppApis.account(server, c.params);
        List<Integer> followed = following(server, (me != null ? me : server.state.getAsJsonObject("account")).get("au_id").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject other : accounts) {
            JsonObject json = new JsonObject();
            json.addProperty("au_id", other.get("au_id").getAsInt());
            json.addProperty("tt_display_name", other.get("username").getAsString());
            json.addProperty("tt_avatar", other.has("avatar") ? other.get("avatar").getAsString() : "");
            json.addProperty("is_following", followed.contains(other.get("au_id").getAsInt()));
            list.add(json);
        }
        return page(c, list);
    }

    /** The page asked for (page, per_page) of the list, with the whole count. */
    private static JsonObject page(StandInServer.Call c, JsonArray all) {
        int perPage = intParam(c, "per_page", Math.max(all.size(), 1));
        int from = (intParam(c, "page", 1) - 1) * perPage;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + perPage, all.size()); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("list", list);
        return AppApis.ok(data);
    }

    private static int intParam(StandInServer.Call c, String name, int fallback) {
        String value = c.params.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
