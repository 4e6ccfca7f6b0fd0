/*
 * Feeds hand-written server JSON to q_2.o, q_2.l and d_2.f0 and checks which keys land in which
 * getters of MelvodexForum, BlogListItem and UserBean. The checks cover type conversions and
 * values for keys the JSON leaves out.
 */
package kotlin.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.navigation.fragment.d_2;

import com.melvodex.base.model.ForumFollowStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.syledor.tapatalkpro.bean.BlogListItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;

/** A forum and a blog item parse from the server's JSON. */
@RunWith(HostRunner.class)
public class ForumBlogParseTest {
    @Test
    public void forumParsesFromServerJson() throws Exception {
        // Both "name" and "forum_name" are present, and the assertion below expects the forum_name
        // value, so "Old name" must be ignored.
        MelvodexForum forum = q_2.o(new JSONObject("{\"id\":\"42\",\"name\":\"Old name\",\"forum_name\":\"Bikes\","
                + "\"description\":\"Two wheels\",\"url\":\"http://bikes.example/forum\",\"logo\":\"http://bikes.example/logo.png\","
                + "\"type\":\"phpbb\",\"total_threads\":12,\"chat_option\":1,\"autosso\":false,\"site_type\":3,"
                + "\"images\":[\"http://bikes.example/1.png\",\"http://bikes.example/2.png\"]}"));
        // The id arrives as the string "42" and must come back as the Integer 42.
        assertEquals(Integer.valueOf(42), forum.getId());
        assertEquals("Bikes", forum.getName());
        assertEquals("Two wheels", forum.getDescription());
        assertEquals("http://bikes.example/forum", forum.getUrl());
        // The icon URL is taken from "logo".
        assertEquals("http://bikes.example/logo.png", forum.getIconUrl());
        assertEquals(12, forum.getTotalThreads());
        assertEquals(3, forum.getSiteType());
        // chat_option 1 is expected to turn on group chat.
        assertTrue(forum.isHasGroupChat());
        // With autosso false, the follow status is expected to be DELAY.
        assertEquals(ForumFollowStatus.DELAY, forum.getForumFollowStatus());
        // Both entries of "images" are kept, giving a list of two.
        assertEquals(2, forum.getForumImageUrlList().size());
    }

    @Test
    public void blogItemParsesFromServerJson() throws Exception {
        // Some fields sit in nested JSON: the user name comes from author, the category name from
        // the first category entry, and the preview width from blog_preview.
        BlogListItem item = q_2.l(new JSONObject("{\"blog_id\":\"7\",\"title\":\"Spring ride\",\"fid\":\"42\","
                + "\"fname\":\"Bikes\",\"comment_count\":\"3\",\"forum_followed\":1,\"au_id\":99,"
                + "\"author\":{\"avatar\":\"http://bikes.example/a.png\",\"user_id\":\"5\",\"name\":\"ann\"},"
                + "\"category\":[{\"cat_id\":\"2\",\"name\":\"Rides\",\"count\":\"10\",\"parent\":\"0\"}],"
                + "\"blog_preview\":{\"type\":\"image\",\"orig_url\":\"http://bikes.example/p.png\",\"width\":640,\"height\":480}}"));
        assertEquals("7", item.getBlogId());
        assertEquals("Spring ride", item.getBlogTitle());
        // fid becomes the forum id and stays a string.
        assertEquals("42", item.getMelvodexForumId());
        // comment_count stays the string "3" rather than a number.
        assertEquals("3", item.getCommentCount());
        // forum_followed 1 reads as true, while isUserFollowed is expected false for this JSON.
        assertTrue(item.isForumFollowed());
        assertFalse(item.isUserFollowed());
        assertEquals(99, item.getAuid());
        assertEquals("ann", item.getUserName());
        assertEquals("Rides", item.getCategoryName());
        assertEquals(640, item.getPreviewInfoBean().getOriginImgWidth());
    }

    @Test
    public void followedUserParsesFromServerJson() throws Exception {
        // The keys arrive as JSON numbers: uid maps to getFuid and username to getForumUsername.
        UserBean user = d_2.f0(new JSONObject("{\"au_id\":99,\"fid\":42,\"uid\":5,\"username\":\"ann\","
                + "\"vip_status\":1,\"avatar\":\"http://bikes.example/a.png\"}"));
        assertEquals(99, user.getAuid());
        assertEquals(42, user.getFid());
        assertEquals(5, user.getFuid());
        assertEquals("ann", user.getForumUsername());
        assertEquals(1, user.getVipStatus());
        // The forum avatar is the value under "avatar", not a lookup keyed by that value.
        assertEquals("http://bikes.example/a.png", user.getForumAvatarUrl());
    }
}
