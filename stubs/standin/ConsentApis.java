// Stand-in server: the consent service (configuration, vendor list, purposes by language, geolocation, audit and daily-user logs), seeded from consent-data.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The consent service at the server's root: the configuration and vendor list as seeded, each
 * language's purposes computed from the vendor list and that language's names, the caller's
 * country, and the two log streams, kept in state ("consent" → auditLogs, dauLogs).
 */
final class ConsentApis {
    static void register(StandInServer server) throws IOException {
        JsonObject consent;
        try (InputStream in = ConsentApis.class.getResourceAsStream("consent-data.json")) {
            consent = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server.state.add("consent", consent);
        server.apis.put("/gdpr-mobile-selmemex.json", c -> consent.getAsJsonObject("configuration"));
        server.apis.put("/vendor-list.json", c -> consent.getAsJsonObject("vendorList"));
        server.apis.put("/", c -> {
            JsonObject location = new JsonObject();
            location.add("country", consent.get("country"));
            return location;
        });
        JsonObject vendorList = consent.getAsJsonObject("vendorList");
        server.apis.put("/purposes-en.json", c -> translated(vendorList, new JsonObject()));
        for (Map.Entry<String, JsonElement> language : consent.getAsJsonObject("translations").entrySet()) {
            server.apis.put("/purposes-" + language.getKey() + ".json", c -> translated(vendorList, language.getValue().getAsJsonObject()));
        }
        server.apis.put("/tcf-mobile-audit-logs-stream-prod/records", c -> log(consent, "auditLogs", c));
        server.apis.put("/tcf-mobile-daily-active-users-prod/records", c -> log(consent, "dauLogs", c));
    }

    /** The purposes and special features of the vendor list, named in the language of [names]. */
    private static JsonObject translated(JsonObject vendorList, JsonObject names) {
        JsonObject answer = new JsonObject();
        for (String kind : new String[]{"purposes", "specialFeatures"}) {
            JsonObject items = vendorList.getAsJsonObject(kind).deepCopy();
            JsonObject local = names.getAsJsonObject(kind);
            for (Map.Entry<String, JsonElement> item : items.entrySet()) {
                if (local != null && local.has(item.getKey())) {
                    item.getValue().getAsJsonObject().add("name", local.get(item.getKey()));
                }
            }
            answer.add(kind, items);
        }
        return answer;
    }

    private static JsonObject log(JsonObject consent, String stream, StandInServer.Call call) {
        consent.getAsJsonArray(stream).add(JsonParser.parseString(call.body));
        return new JsonObject();
    }
}
