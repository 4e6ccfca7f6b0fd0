/*
 * Turns the maps of a forum API reply into Topic and PostData objects through MapReader, and keeps
 * no state. parse fills the topic's fields and flags, then walks the posts array. Each post, read
 * by parsePost, gets a floor counted from the reply's position. parsePost reads one post map,
 * builds its author, and attaches like and thank user lists through users. It then scans the HTML
 * content for image sources and absolute links.
 */
package app.parser;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.forum.core.MapReader;

/**
 * Reads a get_thread reply into a Topic with the page's posts, or a topic list's row (reply_number,
 * new_post). "position" is the place in the topic (from 1) of the page's first post; post contents
 * are HTML.
 */
public final class TopicParser {
    /**
     * Captures the double-quoted src of each img tag, e.g. <img class="x" src="a.png"> yields
     * a.png; single-quoted or unquoted sources are not matched.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]+src=\"([^\"]+)\"");
    private static final Pattern LINK = Pattern.compile("<a[^>]+href=\"(https?://[^\"]+)\"");

    /**
     * Keys missing from map fall back to MapReader defaults; forumStatus supplies only the id
     * stored on the topic.
     */
    public static Topic parse(Context context, ForumStatus forumStatus, HashMap map) {
        MapReader reader = new MapReader(map);
        Topic topic = new Topic();
        topic.setMelvodexForumId(String.valueOf(forumStatus.getId()));
        topic.setId(reader.getString("topic_id"));
        topic.setTitle(reader.getString("topic_title"));
        topic.setPrefix(reader.getString("prefix"));
        topic.setForumId(reader.getString("forum_id"));
        topic.setForumName(reader.getString("forum_name"));
        topic.setAuthorId(reader.getString("topic_author_id"));
        topic.setAuthorName(reader.getString("topic_author_name"));
        // total_post_num wins when present, otherwise reply_number, otherwise 0. E.g. a topic-list
        // row with only reply_number 12 gets 12.
        topic.setReplyCount(reader.getInt("total_post_num", reader.getInt("reply_number", 0)));
        topic.setNewPost(reader.getBoolean("new_post"));
        topic.setSticked(reader.getBoolean("is_sticky"));
        topic.setClosed(reader.getBoolean("is_closed"));
        topic.setDeleted(reader.getBoolean("is_deleted"));
        // Approval is assumed true when is_approved is absent, while the other flags use the
        // reader's one-argument default.
        topic.setApproved(reader.getBoolean(true, "is_approved"));
        topic.setSubscribe(reader.getBoolean("is_subscribed"));
        topic.setCanReply(reader.getBoolean("can_reply"));
        topic.setCanUpload(reader.getBoolean("can_upload"));
        topic.setCanRename(reader.getBoolean("can_rename"));
        topic.setCanStick(reader.getBoolean("can_stick"));
        topic.setCanClose(reader.getBoolean("can_close"));
        topic.setCanDelete(reader.getBoolean("can_delete"));
        topic.setCanApprove(reader.getBoolean("can_approve"));
        topic.setCanMove(reader.getBoolean("can_move"));
        topic.setCanMerge(reader.getBoolean("can_merge"));
        topic.setCanBan(reader.getBoolean("can_ban"));
        // Defaults to 1, so a reply without a position numbers its posts from the topic's start.
        int position = reader.getInt("position", 1);
        ArrayList<PostData> posts = new ArrayList<>();
        Object list = reader.get("posts");
        // A missing or non-array posts value leaves the list empty. Non-map entries are skipped
        // and take no floor number.
        if (list instanceof Object[]) {
            for (Object item : (Object[]) list) {
                if (item instanceof HashMap) {
                    PostData post = parsePost((HashMap) item);
                    // floor is 1-based in the topic and postIndex is 0-based. posts.size() is read
                    // before add, so only kept posts count. E.g. with position 21, the third kept
                    // post gets floor 23 and postIndex 22.
                    post.floor = position + posts.size();
                    post.postIndex = post.floor - 1;
                    posts.add(post);
                }
            }
        }
        topic.setPostDatas(posts);
        return topic;
    }

    /**
     * Reads a single post map; it can also be called on its own for a post outside a thread reply.
     */
    public static PostData parsePost(HashMap map) {
        MapReader reader = new MapReader(map);
        PostData post = new PostData();
        post.setPostId(reader.getString("post_id"));
        post.title = reader.getString("post_title");
        // Defaults to empty rather than null because the two regex matchers below run on the
        // content.
        post.content = reader.getString("post_content", "");
        post.timestamp = reader.getInt("timestamp", 0);
        UserBean author = new UserBean();
        author.setFuid(reader.getInt("post_author_id", 0));
        author.setForumUsername(reader.getString("post_author_name"));
        author.setForumUserDisplayName(reader.getString("post_author_display_name"));
        author.setForumAvatarUrl(reader.getString("icon_url"));
        post.author = author;
        post.isDeleted = reader.getBoolean("is_deleted");
        post.isApproved = reader.getBoolean(true, "is_approved");
        post.isBanned = reader.getBoolean("is_ban");
        post.canEdit = reader.getBoolean("can_edit");
        post.canDelete = reader.getBoolean("can_delete");
        post.canApprove = reader.getBoolean("can_approve");
        post.canMove = reader.getBoolean("can_move");
        post.canBan = reader.getBoolean("can_ban");
        post.canLike = reader.getBoolean("can_like");
        post.isLiked = reader.getBoolean("is_liked");
        // likes_info, and thanks_info below, become null rather than an empty list when the value
        // isn't an array; see users.
        post.likeUsers = users(reader.get("likes_info"));
        post.canThank = reader.getBoolean("can_thank");
        post.isThanked = reader.getBoolean("is_thanked");
        post.thankUsers = users(reader.get("thanks_info"));
        // Matches are appended in order of appearance to lists that PostData must already hold,
        // since they are not created here.
        Matcher images = IMAGE.matcher(post.content);
        while (images.find()) {
            post.imageUrls.add(images.group(1));
        }
        Matcher links = LINK.matcher(post.content);
        while (links.find()) {
            post.linkItems.add(new PostData.LinkItem(links.group(1)));
        }
        return post;
    }

    /**
     * Keeps only the map entries of an array, cast unchecked to string-keyed maps. Any other input
     * gives null, so readers of likeUsers and thankUsers must check for null.
     */
    private static ArrayList<HashMap<String, Object>> users(Object list) {
        if (!(list instanceof Object[])) {
            return null;
        }
        ArrayList<HashMap<String, Object>> users = new ArrayList<>();
        for (Object user : (Object[]) list) {
            if (user instanceof HashMap) {
                users.add((HashMap<String, Object>) user);
            }
        }
        return users;
    }
}
