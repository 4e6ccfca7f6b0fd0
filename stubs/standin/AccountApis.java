// Stand-in server: the app account's own calls (sync, profile, password, email, activation) and the rebranded app's info, which refuses every licence.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class AccountApis {
    /** A 1x1 PNG, the avatar image served at /avatars/ where none was uploaded (the seed's). */
    private static final byte[] AVATAR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static void register(StandInServer server) {
        Map<String, byte[]> uploads = new HashMap<>();
        JsonObject seeded = server.state.getAsJsonObject("account");
        if (seeded.has("avatar_path")) seeded.addProperty("avatar_url", server.baseUrl + "/" + seeded.get("avatar_path").getAsString());
        server.apis.put("/api/user/sync", c -> {
            // The account or an app user the server issued the token to; any other token is an expired one (code 111).
            JsonObject user = AppApis.account(server, c.params);
            if (user == null) return AppApis.reply(false, 111, "Token expired, please sign in again.", null);
            JsonObject data = new JsonObject();
            JsonObject basic = new JsonObject();
            for (String key : new String[]{"au_id", "username", "email", "token", "confirmed", "gdpr", "created", "updated"}) {
                if (user.has(key)) basic.add(key, user.get(key));
            }
            basic.addProperty("gp_balance", "0");
            // The notifications tab's badge.
            basic.addProperty("group_badge_total", user == seeded ? MessageCalls.unreadNotifications(server.state) : 0);
            data.add("basic", basic);
            if (user.has("settings")) data.add("settings", user.get("settings"));
            JsonObject profile = new JsonObject();
            profile.add("au_id", user.get("au_id"));
            for (String key : new String[]{"avatar_url", "birthday"}) {
                profile.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
            }
            profile.addProperty("avatar", profile.get("avatar_url").getAsString());
            data.add("profile", profile);
            JsonObject social = new JsonObject();
            social.addProperty("following_count", user.has("following") ? user.getAsJsonArray("following").size() : 0);
            data.add("social", social);
            JsonArray forums = new JsonArray();
            JsonArray accounts = new JsonArray();
            for (JsonObject link : StandInServer.list(user, "forum_accounts")) {
                JsonObject forum = server.forumById(link.get("fid").getAsString());
                if (forum == null) continue;
                forums.add(AppApis.forumJson(forum, user));
                accounts.add(link);
            }
            data.add("forums", forums);
            data.add("accounts", accounts);
            return AppApis.ok(data);
        });
        server.apis.put("/api/user/profile/update", AppApis.signedIn(server, (c, account) -> {
            String username = c.params.get("username");
            if (username != null) {
                JsonObject other = SignUpCalls.user(server, "username", username);
                if (other != null && other != account) return AppApis.reply(false, 1124, "This username is already taken.", null);
                account.addProperty("username", username);
            }
            if (c.params.containsKey("birthday")) account.addProperty("birthday", c.params.get("birthday"));
            JsonObject data = new JsonObject();
            if (c.params.containsKey("avatar")) {
                // An uploaded image ("name:size") is served under /avatars/; empty removes the avatar.
                String avatar = c.params.get("avatar");
                String path = "/avatars/" + account.get("au_id").getAsString() + "/" + avatar;
                if (c.files.containsKey("avatar")) uploads.put(path, c.files.get("avatar"));
                account.addProperty("avatar_url", avatar.isEmpty() ? "" : server.baseUrl + path);
                data.add("avatar_url", account.get("avatar_url"));
            }
            if (c.params.containsKey("gdpr")) account.addProperty("gdpr", Integer.parseInt(c.params.get("gdpr")));
            return AppApis.ok(data);
        }));
        server.apis.put("/api/user/password/update", AppApis.signedIn(server, (c, account) -> {
            boolean byOauth = c.params.containsKey("oauth_by");
            if (byOauth ? c.params.getOrDefault("oauth_token", "").isEmpty() || !account.get("email").getAsString().equals(c.params.get("email"))
                    : !passwordMd5(account).equals(c.params.get("old_password"))) {
                return AppApis.reply(false, 1140, "Old password mismatch.", null);
            }
            account.addProperty("password_md5", c.params.get("new_password"));
            return AppApis.ok(new JsonObject());
        }));
        server.apis.put("/api/user/email/update", AppApis.signedIn(server, (c, account) -> {
            account.addProperty("email", c.params.get("email"));
            account.addProperty("confirmed", false);
            return AppApis.ok(new JsonObject());
        }));
        server.apis.put("/api/user/resend_activation_code", AppApis.signedIn(server, (c, account) -> {
            account.addProperty("activation_mails", account.has("activation_mails") ? account.get("activation_mails").getAsInt() + 1 : 1);
            return AppApis.ok(new JsonObject());
        }));
        server.apis.put("/api/forum/byo/info", c -> {
            JsonObject data = new JsonObject();
            data.add("forum", AppApis.forumJson(server.state.getAsJsonArray("forums").get(0).getAsJsonObject()));
            JsonObject config = new JsonObject();
            // No licence is ever bought here.
            config.addProperty("purchase", false);
            config.addProperty("demo", false);
            data.add("config", config);
            return AppApis.ok(data);
        });
        server.http.createContext("/avatars/", exchange -> {
            byte[] image = uploads.getOrDefault(exchange.getRequestURI().getPath(), AVATAR);
            exchange.getResponseHeaders().set("Content-Type", image == AVATAR ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
    }

    /** The password as the app sends it (MD5, lower-case hex). */
    static String passwordMd5(JsonObject account) {
        if (account.has("password_md5")) return account.get("password_md5").getAsString();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(account.get("password").getAsString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
