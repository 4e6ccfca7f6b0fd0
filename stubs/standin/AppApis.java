// Stand-in server: the app's JSON APIs ({"status", "code", "description", "data"}), computed from the account's state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

final class AppApis {
    static void register(StandInServer server) {
        server.apis.put("/api/forum/list", c -> {
            JsonArray forums = new JsonArray();
            for (String id : c.params.getOrDefault("fids", "").split(",")) {
                JsonObject forum = server.forumById(id.trim());
                if (forum != null) forums.add(forumJson(forum));
            }
            for (String url : c.params.getOrDefault("forum_urls", "").split(",")) {
                JsonObject forum = url.isEmpty() ? null : StandInServer.find(server.state, "forums", "url", url.trim());
                if (forum != null) forums.add(forumJson(forum));
            }
            return ok(data("forums", forums));
        });
        server.apis.put("/api/user/account/add", signedIn(server, (c, account) -> {
            JsonObject link = new JsonObject();
            link.addProperty("fid", c.params.get("fid"));
            link.addProperty("uid", c.params.getOrDefault("uid", "0"));
            link.addProperty("username", c.params.getOrDefault("username", "Guest"));
            replace(account, "forum_accounts", "fid", c.params.get("fid"), link);
            return ok(data("dynamic_token", newToken(server, c.params.get("fid"))));
        }));
        server.apis.put("/api/user/account/delete", signedIn(server, (c, account) -> {
            replace(account, "forum_accounts", "fid", c.params.get("fid"), null);
            return ok(new JsonObject());
        }));
        server.apis.put("/delete_from_cloud.php", c -> ok(new JsonObject()));
        server.apis.put("/api/sso/dynamic_token/create", signedIn(server, (c, account) -> {
            JsonObject forum = server.forumById(c.params.getOrDefault("fid", ""));
            return forum == null ? reply(false, 4404, "No such forum.", null) : ok(data("dynamic_token", newToken(server, c.params.get("fid"))));
        }));
        // Filed under the account of the call's au_id (it carries no token).
        server.apis.put("/register_token.php", c -> {
            JsonObject account = SignUpCalls.user(server, "au_id", c.params.get("au_id"));
            if (account == null) return reply(false, 4401, "Please sign in first.", null);
            JsonObject token = new JsonObject();
            token.addProperty("push_token", c.params.get("push_token"));
            token.addProperty("device_id", c.params.getOrDefault("device_id", ""));
            replace(account, "push_tokens", "push_token", c.params.get("push_token"), token);
            return ok(new JsonObject());
        });
        server.apis.put("/api/user/sub_forum/add", signedIn(server, (c, account) -> {
            JsonObject sub = new JsonObject();
            sub.addProperty("key", c.params.get("fid") + "/" + c.params.get("sfid"));
            sub.addProperty("name", c.params.getOrDefault("name", ""));
            replace(account, "sub_forums", "key", c.params.get("fid") + "/" + c.params.get("sfid"), sub);
            return ok(new JsonObject());
        }));
        server.apis.put("/api/user/sub_forum/delete", signedIn(server, (c, account) -> {
            replace(account, "sub_forums", "key", c.params.get("fid") + "/" + c.params.get("sfid"), null);
            return ok(new JsonObject());
        }));
        server.apis.put("/api/user/multi_follow", signedIn(server, (c, account) -> {
            for (String id : c.params.getOrDefault("target_au_ids", "").split(",")) {
                JsonObject follow = new JsonObject();
                follow.addProperty("au_id", id.trim());
                replace(account, "following", "au_id", id.trim(), follow);
            }
            return ok(new JsonObject());
        }));
    }

    /** The forum as the app's forum APIs describe it. */
    static JsonObject forumJson(JsonObject forum) {
        return forumJson(forum, null);
    }

    /** The same, as the account sees it: is_owner where it made the group. */
    static JsonObject forumJson(JsonObject forum, JsonObject account) {
        JsonObject json = new JsonObject();
        json.addProperty("is_owner", account != null && ComposeCalls.owns(account, forum));
        json.addProperty("id", forum.get("id").getAsInt());
        json.addProperty("name", forum.get("name").getAsString());
        json.addProperty("description", forum.get("description").getAsString());
        json.addProperty("url", forum.get("url").getAsString());
        json.addProperty("mobiquo_dir", "mobiquo");
        json.addProperty("ext", "php");
        json.addProperty("type", forum.get("type").getAsString());
        json.addProperty("ttg_type", forum.get("type").getAsString().equals("group") ? 1 : 0); // a group made in the app
        json.addProperty("melvodex_signature", 1); // members write their own signature
        json.addProperty("feed", forum.has("feed")); // the forum has the app's sections (home_feed)
        if (forum.has("welcome_message")) json.add("welcome_message", forum.get("welcome_message"));
        json.addProperty("welcome_message_enable", true); // the app offers no switch for it
        return json;
    }

    private static String newToken(StandInServer server, String fid) {
        String token = UUID.randomUUID().toString();
        JsonObject forum = server.forumById(fid);
        if (forum != null) forum.addProperty("dynamic_token", token);
        return token;
    }

    /** Puts the item in place of the one with the same key (none: removes it). */
    private static void replace(JsonObject owner, String list, String key, String value, JsonObject item) {
        if (!owner.has(list)) owner.add(list, new JsonArray());
        JsonArray array = owner.getAsJsonArray(list);
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                array.remove(e);
                break;
            }
        }
        if (item != null) array.add(item);
    }

    /** The account the call's au_id and token sign in: the seeded one or one the server issued a token to; else null. */
    static JsonObject account(StandInServer server, Map<String, String> params) {
        JsonObject account = SignUpCalls.user(server, "au_id", params.get("au_id"));
        return account != null && account.has("token") && account.get("token").getAsString().equals(params.get("token")) ? account : null;
    }

    /** The app user's calls carry au_id and token: the handler gets their account. */
    static Function<StandInServer.Call, JsonObject> signedIn(StandInServer server, BiFunction<StandInServer.Call, JsonObject, JsonObject> then) {
        return c -> {
            JsonObject account = account(server, c.params);
            return account != null ? then.apply(c, account) : reply(false, 4401, "Please sign in first.", null);
        };
    }

    static JsonObject data(String key, Object value) {
        JsonObject data = new JsonObject();
        if (value instanceof JsonElement) data.add(key, (JsonElement) value);
        else data.addProperty(key, String.valueOf(value));
        return data;
    }

    static JsonObject ok(JsonObject data) {
        return reply(true, 0, "", data);
    }

    static JsonObject reply(boolean status, int code, String description, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("code", code);
        json.addProperty("description", description);
        json.add("data", data == null ? new JsonObject() : data);
        return json;
    }
}
