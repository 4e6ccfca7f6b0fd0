// Stand-in server: the home feed API (/api/feed), its cards seeded from feed-data.json, four a page (a user's with their token); a forum's gallery images (/api/forum_images), two a page.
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
            JsonObject user = SignUpCalls.user(server, "au_id", c.params.get("au_id"));
            if (c.params.containsKey("au_id") && (user == null || !user.get("token").getAsString().equals(c.params.get("token")))) {
                return AppApis.reply(false, 4401, "Please sign in first.", null);
            }
            JsonArray cards = server.state.getAsJsonObject("feed").getAsJsonArray("cards");
            int page = Integer.parseInt(c.params.getOrDefault("page", "1"));
            JsonArray topics = new JsonArray();
            for (int i = (page - 1) * 4; i < Math.min(page * 4, cards.size()); i++) topics.add(cards.get(i));
            JsonObject data = new JsonObject();
            data.add("topics", topics);
            data.addProperty("last_page", page * 4 >= cards.size());
            data.addProperty("next_token", "page" + (page + 1));
            data.addProperty("new_count", page == 1 ? cards.size() : 0);
            return AppApis.ok(data);
        });
        server.apis.put("/api/forum_images", c -> {
            JsonArray all = server.state.getAsJsonObject("feed").getAsJsonObject("images").getAsJsonArray(c.params.getOrDefault("fid", ""));
            int page = Integer.parseInt(c.params.getOrDefault("page", "1"));
            JsonArray images = new JsonArray();
            for (int i = (page - 1) * 2; all != null && i < Math.min(page * 2, all.size()); i++) images.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("images", images);
            return AppApis.ok(data);
        });
    }
}
