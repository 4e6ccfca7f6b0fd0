// Stand-in server: the app account's sign-up and sign-in (email or username checks, register, silent register, sign in, password reset mails, Google/Facebook connect), over the account and app_users; onboarding's categories, forums by category and forum search.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SignUpCalls {
    static void register(StandInServer server) {
        server.apis.put("/api/user/check_email_exist", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("email_exists", user(server, "email", c.params.get("email")) != null);
            return AppApis.ok(data);
        });
        server.apis.put("/api/user/check_username_exist", c -> user(server, "username", c.params.get("username")) != null
                ? AppApis.reply(false, 1124, "Username is already in use.", null) : AppApis.ok(new JsonObject()));
        server.apis.put("/v2/register", c -> {
            if (user(server, "email", c.params.get("email")) != null || user(server, "username", c.params.get("username")) != null) {
                return AppApis.reply(false, 1124, "This username or email is already taken.", null);
            }
            JsonObject added = new JsonObject();
            added.addProperty("au_id", 2000 + server.state.getAsJsonArray("app_users").size());
            for (String key : new String[]{"username", "email"}) added.addProperty(key, c.params.get(key));
            added.addProperty("password_md5", c.params.get("password"));
            if (c.params.containsKey("avatar")) added.addProperty("avatar", c.params.get("avatar"));
            added.addProperty("token", "tk-" + added.get("au_id").getAsString());
            server.state.getAsJsonArray("app_users").add(added);
            return AppApis.ok(added.deepCopy());
        });
        server.apis.put("/v2/signin", c -> {
            JsonObject found = c.params.containsKey("email") ? user(server, "email", c.params.get("email")) : user(server, "username", c.params.get("username"));
            if (found == null || !found.has("token") || !AccountApis.passwordMd5(found).equals(c.params.get("password"))) {
                return AppApis.reply(false, 1020, "Incorrect username or password.", null);
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"au_id", "username", "email", "token"}) data.add(key, found.get(key));
            return AppApis.ok(data);
        });
        server.apis.put("/v2/silent_register", c -> {
            JsonObject added = new JsonObject();
            added.addProperty("au_id", 2000 + server.state.getAsJsonArray("app_users").size());
            added.addProperty("token", "tk-" + added.get("au_id").getAsString());
            server.state.getAsJsonArray("app_users").add(added);
            return AppApis.ok(added.deepCopy());
        });
        server.apis.put("/api/user/forget_password", c -> {
            JsonObject found = c.params.containsKey("email") ? user(server, "email", c.params.get("email")) : user(server, "username", c.params.get("username"));
            if (found == null || !found.has("email")) return AppApis.reply(false, 1021, "No account uses this email or username.", null);
            found.addProperty("reset_mails", found.has("reset_mails") ? found.get("reset_mails").getAsInt() + 1 : 1);
            return AppApis.ok(new JsonObject());
        });
        // The connects sign in the account whose "oauth" is the provider's token.
        for (String provider : new String[]{"google", "facebook"}) {
            server.apis.put("/v2/" + provider + "/connect", c -> {
                JsonObject found = user(server, "oauth", c.params.get("oauth_token"));
                if (found == null) return AppApis.reply(false, 1020, "This account is not connected.", null);
                JsonObject data = new JsonObject();
                for (String key : new String[]{"au_id", "username", "email", "token"}) data.add(key, found.get(key));
                data.addProperty("is_register", false);
                return AppApis.ok(data);
            });
        }
        server.apis.put("/api/onboarding/categories", c -> AppApis.ok(AppApis.data("categories", server.state.get("categories"))));
        server.apis.put("/api/onboarding/forumsByCategory", c -> {
            JsonArray list = new JsonArray();
            for (String cid : c.params.getOrDefault("cid", "").split(",")) {
                JsonArray forums = new JsonArray();
                for (JsonElement f : server.state.getAsJsonArray("forums")) {
                    if (f.getAsJsonObject().has("cid") && f.getAsJsonObject().get("cid").getAsString().equals(cid)) forums.add(AppApis.forumJson(f.getAsJsonObject()));
                }
                JsonObject entry = new JsonObject();
                entry.add(cid, forums);
                list.add(entry);
            }
            return AppApis.ok(AppApis.data("forums", list));
        });
        server.apis.put("/search_forum_v2", c -> {
            JsonArray forums = new JsonArray();
            for (JsonElement f : server.state.getAsJsonArray("forums")) {
                if (f.getAsJsonObject().get("name").getAsString().toLowerCase().contains(c.params.getOrDefault("key", "").toLowerCase())) {
                    forums.add(AppApis.forumJson(f.getAsJsonObject()));
                }
            }
            return AppApis.ok(AppApis.data("melvodex_forums", forums));
        });
    }

    /** The app account or app user whose field is the value (case ignored). */
    static JsonObject user(StandInServer server, String key, String value) {
        JsonObject account = server.state.getAsJsonObject("account");
        if (value != null && account.has(key) && account.get(key).getAsString().equalsIgnoreCase(value)) return account;
        return value == null ? null : StandInServer.find(server.state, "app_users", key, value);
    }
}
