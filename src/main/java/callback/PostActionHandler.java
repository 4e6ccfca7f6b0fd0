package callback;

import com.melvodex.postlib.model.PostData;

/**
 * Gets what is done on a post row of a thread.
 */
public interface PostActionHandler {
    /** The post's menu button was tapped. */
    void onPostMenu(PostData post);

    /** The post was long-pressed: it is selected or unselected for moderation. */
    void onPostLongClick(PostData post);

    /** The post's like, thank or award line was tapped. */
    void onReactClick(PostData post);

    /** A link in the post was tapped. */
    void onLinkClick(PostData post, String url);

    /** The row of ignored posts at this list position was tapped. */
    void onIgnoredClick(int position);
}
