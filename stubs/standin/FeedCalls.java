// Stand-in server: the home feed API (/api/feed), its cards seeded from feed-data.json (a forum card's forum as AppApis.forumJson describes it), four a page (a user's with their token); a forum's gallery images (/api/forum_images), two a page; the popular topics of all forums (/api/trending/list).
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
            for (int i = (page - 1) * 4; i < Math.min(page * 4, cards.size()); i++) {
                JsonObject card = cards.get(i).getAsJsonObject().deepCopy();
                // A forum card describes its forum as the forum APIs do.
                if (card.has("forum")) card.add("forum", AppApis.forumJson(server.forumById(card.getAsJsonObject("forum").get("id").getAsString())));
                topics.add(card);
            }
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
        // The topics of every forum with the most posts first, as "trending" cards.
        server.apis.put("/api/trending/list", c -> {
            java.util.List<JsonObject> cards = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement f : server.state.getAsJsonArray("forums")) {
                JsonObject forum = f.getAsJsonObject();
                for (JsonObject t : StandInServer.list(forum, "topics")) {
                    JsonObject card = new JsonObject();
                    card.addProperty("feed_type", "trending");
                    card.add("fid", forum.get("id"));
                    card.add("topic_id", t.get("id"));
                    card.add("topic_title", t.get("title"));
                    card.add("forum_id", t.get("forum"));
                    card.add("topic_author_id", t.get("author"));
                    JsonObject author = StandInServer.find(forum, "users", "id", t.get("author").getAsString());
                    card.addProperty("topic_author_name", author == null ? "" : author.get("username").getAsString());
                    card.addProperty("reply_number", t.getAsJsonArray("posts").size() - 1);
                    cards.add(card);
                }
            }
            cards.sort((a, b) -> b.get("reply_number").getAsInt() - a.get("reply_number").getAsInt());
            JsonArray topics = new JsonArray();
            cards.forEach(topics::add);
            JsonObject data = new JsonObject();
            data.add("topics", topics);
            return AppApis.ok(data);
        });
    }
}
