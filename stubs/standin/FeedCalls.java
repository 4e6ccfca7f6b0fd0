// Stand-in server: the home feed API (/api/feed), its cards seeded from feed-data.json, two a page.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class FeedCalls {
    static void register(StandInServer server) throws IOException {
        try (InputStream in = FeedCalls.class.getResourceAsStream("feed-data.json")) {
            server.state.add("feed", JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
        server.apis.put("/api/feed", c -> {
            JsonArray cards = server.state.getAsJsonObject("feed").getAsJsonArray("cards");
            int page = Integer.parseInt(c.params.getOrDefault("page", "1"));
            JsonArray topics = new JsonArray();
            for (int i = (page - 1) * 2; i < Math.min(page * 2, cards.size()); i++) topics.add(cards.get(i));
            JsonObject data = new JsonObject();
            data.add("topics", topics);
            data.addProperty("last_page", page * 2 >= cards.size());
            data.addProperty("next_token", "page" + (page + 1));
            data.addProperty("new_count", page == 1 ? cards.size() : 0);
            return AppApis.ok(data);
        });
    }
}
