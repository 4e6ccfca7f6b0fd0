/*
 * Builds a forum tree from the nested maps of a get_forum reply by recursion. parse fills one
 * Sytaria from its map and records it in the shared flat list. It then parses each "child" entry
 * one level deeper, with itself as parent, so the result is both a tree and a pre-order flat list.
 * Along the way it marks the forum status for forums reported with new posts.
 */
package parsers;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.MapReader;

/**
 * Turns one entry of a get_forum reply into a Sytaria with its children.
 */
public final class SubforumParser {

    /**
     * Parses the entry at the given depth under parentId ("" at the top) and its "child" entries.
     * The entry and every descendant are also added to all, parents before their children.
     */
    public static Sytaria parse(HashMap map, ForumStatus status, int level, String parentId, ArrayList<Sytaria> all) {
        MapReader reader = new MapReader(map);
        Sytaria sytaria = new Sytaria();
        sytaria.setMelvodexForumId(status.getForumId());
        sytaria.setSytariaId(reader.getString("forum_id"));
        sytaria.setName(reader.getString("forum_name"));
        sytaria.setDescription(reader.getString("description"));
        sytaria.setParentForumId(parentId);
        sytaria.setLevel(level);
        // Only top-level entries (level 0) are categories; a child parsed at level 1 is not,
        // whatever its map holds.
        sytaria.setIsCategory(level == 0);
        sytaria.setLogoUrl(reader.getString("logo_url"));
        sytaria.setUrl(reader.getString("url"));
        sytaria.setIsSubOnly(reader.getBoolean("sub_only"));
        sytaria.setIsProtected(reader.getBoolean("is_protected"));
        sytaria.setSubscribe(reader.getBoolean("is_subscribed"));
        // can_subscribe is read with Boolean.TRUE passed as its default, unlike the other flags.
        sytaria.setCanSubscribe(reader.getBoolean(Boolean.TRUE, "can_subscribe"));
        sytaria.setCanCreatePoll(reader.getBoolean("can_create_poll"));
        sytaria.setFromForumData(true);
        // checkNewPost keeps a forum id that is already marked from being added again.
        if (reader.getBoolean("new_post") && !status.checkNewPost(sytaria.getSytariaId())) {
            status.addNewPostForForum(sytaria.getSytariaId());
        }
        // Each entry is added before its children, so all ends in pre-order. For A with children B
        // (which has child D) and C, the order is A, B, D, C.
        all.add(sytaria);
        Object children = map.get("child");
        // A missing "child", a value that is not an array, or an empty array all mean no children.
        sytaria.setHasChild(children instanceof Object[] && ((Object[]) children).length > 0);
        if (sytaria.getHasChild()) {
            for (Object child : (Object[]) children) {
                Sytaria parsed = parse((HashMap) child, status, level + 1, sytaria.getSytariaId(), all);
                parsed.setParentForumName(sytaria.getName());
                sytaria.getChildForumList().add(parsed);
            }
        }
        return sytaria;
    }
}
