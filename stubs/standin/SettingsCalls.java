// Stand-in server: the app user's settings (push kinds, auto-follow, self notification), kept in the account's "settings", its followed tags, and the branded app's push settings.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class SettingsCalls {
    /** The parameters every app call carries; the others are settings. */
    private static final List<String> COMMON = Arrays.asList("au_id", "token", "device_id", "locale", "device_type", "json_settings");

    static void register(StandInServer server) {
        // One setting as a parameter (NT_PM=0), or several as json_settings={"NT_PM":0,...}.
        server.apis.put("/api/user/settings/add", AppApis.signedIn(server, (c, account) -> {
            if (!account.has("settings")) account.add("settings", new JsonObject());
            JsonObject settings = account.getAsJsonObject("settings");
            if (c.params.containsKey("json_settings")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(c.params.get("json_settings")).getAsJsonObject().entrySet()) {
                    settings.add(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, String> p : c.params.entrySet()) {
                if (COMMON.contains(p.getKey())) continue;
                if (p.getValue().matches("-?\\d+")) settings.addProperty(p.getKey(), Integer.parseInt(p.getValue()));
                else settings.addProperty(p.getKey(), p.getValue());
            }
            return AppApis.ok(new JsonObject());
        }));
        server.apis.put("/api/user/push_settings/update", server.apis.get("/api/user/settings/add"));
        server.apis.put("/api/user/tags/unsubscribe", c -> {
            JsonObject account = server.state.getAsJsonObject("account");
            account.getAsJsonArray("tags").remove(new JsonPrimitive(c.params.get("tags")));
            return AppApis.ok(new JsonObject());
        });
        // The branded app's push settings of a forum user (uid): get lists them, update sets the one named.
        JsonObject byo = server.state.getAsJsonObject("byo_push_settings");
        server.apis.put("/api/user/byo_push_settings/get", c -> {
            JsonObject data = new JsonObject();
            data.add("settings", byo.has(c.params.get("uid")) ? byo.get(c.params.get("uid")) : new JsonObject());
            return AppApis.ok(data);
        });
        server.apis.put("/api/user/byo_push_settings/update", c -> {
            if (!byo.has(c.params.get("uid"))) byo.add(c.params.get("uid"), new JsonObject());
            for (Map.Entry<String, String> p : c.params.entrySet()) {
                if (!COMMON.contains(p.getKey()) && !p.getKey().equals("aid") && !p.getKey().equals("uid")) {
                    byo.getAsJsonObject(c.params.get("uid")).addProperty(p.getKey(), Integer.parseInt(p.getValue()));
                }
            }
            return AppApis.ok(new JsonObject());
        });
    }
}
