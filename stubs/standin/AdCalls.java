// Stand-in server: the ad server (ad requests, impression and click logs) and the ad configs in the account sync, seeded from ad-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * The ad configs ("ads" → configs: forum_id 0 is the feed's) answer the ad requests and go with the
 * account sync (data.ads: "feed" and "pro", the configs of the account's forums); the logs are kept
 * in "ads" → impressions, clicks.
 */
final class AdCalls {
    static void register(StandInServer server) throws IOException {
        JsonObject ads;
        try (InputStream in = AdCalls.class.getResourceAsStream("ad-data.json")) {
            ads = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server.state.add("ads", ads);
        // An ad request: the forum's configs for the place, none where a group the user is in has ads off.
        server.apis.put("/pt_get_ad.php", c -> {
            List<String> off = Arrays.asList(c.params.getOrDefault("no_ad_usergroup", "").split(","));
            JsonArray found = new JsonArray();
            boolean disabled = Arrays.stream(c.params.getOrDefault("in_usergroup", "").split(",")).anyMatch(g -> !g.isEmpty() && off.contains(g));
            for (JsonObject ad : StandInServer.list(ads, "configs")) {
                if (!disabled && ad.get("forum_id").getAsString().equals(c.params.get("tfid"))
                        && ad.get("place").getAsString().equals(c.params.get("fid"))) found.add(ad);
            }
            JsonObject data = new JsonObject();
            data.add("ads", found);
            return AppApis.ok(data);
        });
        server.apis.put("/api/ads/log_impression", c -> log(ads, "impressions", c));
        server.apis.put("/api/ads/log_click", c -> log(ads, "clicks", c));
        Function<StandInServer.Call, JsonObject> sync = server.apis.get("/api/user/sync");
        server.apis.put("/api/user/sync", c -> {
            JsonObject reply = sync.apply(c);
            if (!reply.get("status").getAsBoolean()) return reply;
            JsonObject synced = new JsonObject();
            synced.add("feed", new JsonArray());
            synced.add("pro", new JsonArray());
            for (JsonObject ad : StandInServer.list(ads, "configs")) {
                String fid = ad.get("forum_id").getAsString();
                if (fid.equals("0")) synced.getAsJsonArray("feed").add(ad);
                else if (StandInServer.find(reply.getAsJsonObject("data"), "accounts", "fid", fid) != null) synced.getAsJsonArray("pro").add(ad);
            }
            reply.getAsJsonObject("data").add("ads", synced);
            return reply;
        });
    }

    /** Keeps the ping (fid, cid, au_id, device_id) if the campaign is one of the configs. */
    private static JsonObject log(JsonObject ads, String stream, StandInServer.Call call) {
        String cid = call.params.getOrDefault("cid", "");
        if (StandInServer.find(ads, "configs", "campaign_id", cid) == null) return AppApis.reply(false, 404, "No such campaign: " + cid, null);
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"fid", "cid", "au_id", "device_id"}) entry.addProperty(key, call.params.getOrDefault(key, ""));
        ads.getAsJsonArray(stream).add(entry);
        return AppApis.ok(new JsonObject());
    }
}
