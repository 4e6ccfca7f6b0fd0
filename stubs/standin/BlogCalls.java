// Stand-in server: a forum's articles (feed-data.json's "blogs" and "blog_categories", by forum id): a page of ten, newest first,
// of one category ("type", 0 for all) at /api/blog/list; the categories with their article counts at /api/blog/category.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BlogCalls {
    static void register(StandInServer server) {
        server.apis.put("/api/blog/list", c -> {
            JsonArray all = articles(server, c.params.getOrDefault("fid", ""), c.params.getOrDefault("type", "0"));
            int page = Integer.parseInt(c.params.getOrDefault("page", "1"));
            JsonArray topics = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(page * 10, all.size()); i++) topics.add(all.get(i));
            JsonObject reply = new JsonObject();
            reply.add("topics", topics);
            return reply;
        });
        // Each category as a blog list entry holding just that category.
        server.apis.put("/api/blog/category", c -> {
            String fid = c.params.getOrDefault("fid", "");
            JsonArray topics = new JsonArray();
            for (JsonElement category : list(server, "blog_categories", fid)) {
                JsonObject entry = new JsonObject();
                entry.add("category", new JsonArray());
                entry.getAsJsonArray("category").add(category(server, fid, category.getAsJsonObject().get("id").getAsString()));
                topics.add(entry);
            }
            JsonObject reply = new JsonObject();
            reply.add("topics", topics);
            return reply;
        });
    }

    /** The forum's articles of a category ("0": all), newest first, as the blog list reads them. */
    static JsonArray articles(StandInServer server, String fid, String type) {
        JsonArray articles = new JsonArray();
        JsonObject forum = server.forumById(fid);
        JsonArray blogs = list(server, "blogs", fid);
        for (int i = blogs.size() - 1; i >= 0; i--) {
            JsonObject blog = blogs.get(i).getAsJsonObject();
            if (!type.equals("0") && !type.equals(blog.get("category").getAsString())) continue;
            JsonObject user = StandInServer.find(forum, "users", "id", blog.get("author").getAsString());
            JsonObject author = new JsonObject();
            author.add("user_id", blog.get("author"));
            author.addProperty("name", user == null ? "" : user.get("username").getAsString());
            author.addProperty("avatar", "");
            JsonObject item = new JsonObject();
            item.add("blog_id", blog.get("id"));
            item.add("title", blog.get("title"));
            item.add("timestamp", blog.get("time"));
            item.addProperty("fid", fid);
            item.addProperty("permalink", forum.get("url").getAsString() + "/?p=" + blog.get("id").getAsString());
            item.add("author", author);
            item.add("category", new JsonArray());
            item.getAsJsonArray("category").add(category(server, fid, blog.get("category").getAsString()));
            articles.add(item);
        }
        return articles;
    }

    private static JsonObject category(StandInServer server, String fid, String id) {
        JsonObject category = new JsonObject();
        category.addProperty("cat_id", id);
        category.add("name", StandInServer.find(server.state.getAsJsonObject("feed").getAsJsonObject("blog_categories"), fid, "id", id).get("name"));
        int count = 0;
        for (JsonElement blog : list(server, "blogs", fid)) {
            if (blog.getAsJsonObject().get("category").getAsString().equals(id)) count++;
        }
        category.addProperty("count", String.valueOf(count));
        return category;
    }

    private static JsonArray list(StandInServer server, String name, String fid) {
        JsonElement list = server.state.getAsJsonObject("feed").getAsJsonObject(name).get(fid);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }
}
