/*
 * Extends the feed adapter to show a thread as a RecyclerView list of mixed rows: posts, groups of
 * ignored posts, a page-bottom marker, a breadcrumb row and ad placeholders, with any other item
 * left to the parent class. getItemViewType maps each item to a numeric code, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it. Binding reads the topic, page
 * position, tags and selected posts from the host cast to ThreadFragment. A user cache and a
 * per-post state map are created on first use and live as long as the adapter.
 */
package app.thread;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brandio.ads.Controller;
import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.ArrayList;
import java.util.HashMap;

import ads.AdPlacement;
import app.feed.FeedListAdapter;
import app.forum.core.AppSettings;
import app.forum.core.DebugLog;
import callback.BreadcrumbClickHandler;
import callback.PostActionHandler;
import callback.PostListHost;
import base.ForumActivity;
import holder.BreadcrumbClickListener;
import holder.BreadcrumbHolder;
import holder.IgnoredPostsHolder;
import holder.PageViewHolder;
import holder.PostHolder;
import model.AdPlaceholder;
import state.PostItemState;

public final class ThreadPostAdapter extends FeedListAdapter {
    public final int postsPerPage;

    /**
     * Taken from the activity's layout inflater service and used to inflate every row type built
     * here.
     */
    public final LayoutInflater inflater3;

    /**
     * Declared as PostListHost, but the post, page-bottom and breadcrumb rows cast it to
     * ThreadFragment, so those rows bind only with a ThreadFragment host.
     */
    public final PostListHost host;
    public final PostActionHandler actionHandler;

    /**
     * Keyed by the author's fuid as a string; onBindViewHolder adds a fallback entry for each
     * author not yet present.
     */
    public HashMap<String, UserBean> userCache;
    /**
     * Keyed by post id; it stays null until the first post row binds, and a post with no entry
     * passes null state to PostHolder.bind.
     */
    public HashMap<String, PostItemState> itemStates;

    public ThreadPostAdapter(ForumActivity activity, PostListHost host,
                             PostActionHandler actionHandler) {
        super(activity, null);
        inflater3 = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        postsPerPage = 10;
        this.host = host;
        this.actionHandler = actionHandler;
    }

    @Override
    public final int getItemViewType(int position) {
        // Codes: 0 post, 11 merged group of ignored posts, 2 page-bottom tag, 4 breadcrumb tag, 12
        // ad placeholder. Any other item keeps the parent's type, and the other two methods
        // forward those types to the parent.
        if (getItem(position) instanceof PostData) {
            return 0;
        } else if (getItem(position) instanceof ThreadFragment.MergedPostGroup) {
            return 11;
        } else if ("THREAD_PAGE_BOTTOM_TAG".equals(getItem(position))) {
            return 2;
        } else if ("THREAD_BREADCRUMB_TAG".equals(getItem(position))) {
            return 4;
        } else if (getItem(position) instanceof AdPlaceholder) {
            return 12;
        } else
            return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 11:
                IgnoredPostsHolder ignoredPostsHolder = (IgnoredPostsHolder) holder;
                ThreadFragment.MergedPostGroup mergedPostGroup = (ThreadFragment.MergedPostGroup) getItem(position);
                int postCount = mergedPostGroup.posts.size();
                // Zero or one post uses the singular text; a group of 3 uses the plural text
                // formatted with 3.
                if (postCount <= 1) {
                    ignoredPostsHolder.textView.setText(ignoredPostsHolder.itemView.getContext().getString(R.string.ignored_post));
                } else {
                    ignoredPostsHolder.textView.setText(ignoredPostsHolder.itemView.getContext().getString(R.string.ignored_posts, postCount));
                }
                break;
            case 2:
                PageViewHolder pageViewHolder = (PageViewHolder) holder;
                ThreadFragment threadFragment2 = (ThreadFragment) host;
                // A reply count of exactly 1 is checked first, so it shows the first-to-reply text
                // whatever the page count.
                if (threadFragment2.topic.getReplyCount() == 1) {
                    pageViewHolder.pageText.setText(pageViewHolder.context.getResources()
                            .getString(R.string.thread_first_to_reply));
                } else if (threadFragment2.getPageCount() > 1) {
                    // Counts the posts after the last one loaded; none left shows the end text.
                    int left = threadFragment2.topic.getReplyCount() - threadFragment2.lastPostIndex - 1;
                    // For example, 25 replies with lastPostIndex 19 gives 25 - 19 - 1 = 5 posts
                    // left; with lastPostIndex 24 it gives 0 and the end text.
                    if (left <= 0) {
                        pageViewHolder.pageText.setText(pageViewHolder.context
                                .getResources()
                                .getString(R.string.thread_end));
                    } else {
                        // The thread_more_post string is the format pattern, and left is its only
                        // argument.
                        pageViewHolder.pageText.setText(String.format(
                                pageViewHolder.context
                                        .getResources()
                                        .getString(R.string.thread_more_post), left));
                    }
                } else {
                    // For one page or fewer, the only page is also the last one, so the end text
                    // is always shown.
                    if (threadFragment2.getPageCount() <= 1) {
                        pageViewHolder.pageText.setText(pageViewHolder.context
                                .getResources()
                                .getString(R.string.thread_end));
                    }
                }
                break;
            case 12:
                try {
                    AdPlaceholder placeholder = (AdPlaceholder) getItem(position);
                    ((AdPlacement) Controller.b().d(null)).getAdView(null).getClass();
                    // no ad view gets attached; the failure is handled by clearing the row
                    throw null;
                } catch (Exception e) {
                    ((ViewGroup) holder.itemView).removeAllViews();
                    // The exception is logged and the method returns normally, so the list keeps
                    // binding other rows.
                    DebugLog.logException(e);
                }
                break;
            case 4:
                BreadcrumbHolder breadcrumbItem = (BreadcrumbHolder) holder;
                ThreadFragment threadFragment = (ThreadFragment) host;
                // Lite mode hides the breadcrumb whatever the tags hold; a null forumStatus counts
                // as not lite.
                if (threadFragment.forumStatus != null && threadFragment.forumStatus.isLiteMode()) {
                    breadcrumbItem.container.setVisibility(View.GONE);
                } else {
                    ArrayList<String> tags = threadFragment.pendingTags;
                    View view = null;
                    breadcrumbItem.getClass();
                    if (androidx.navigation.fragment.d_2.U(tags)) {
                        // When the check on the tags holds, the row is hidden and its child views
                        // are left unchanged.
                        breadcrumbItem.container.setVisibility(View.GONE);
                    } else {
                        breadcrumbItem.container.setVisibility(View.VISIBLE);
                        // Views are rebuilt only when the container is empty or its child count
                        // differs from tags.size(); with an equal count the existing views stay as
                        // they are.
                        if (breadcrumbItem.container.getChildCount() == 0 || breadcrumbItem.container.getChildCount() != tags.size()) {
                            breadcrumbItem.container.removeAllViews();
                            for (int i = 0; i < tags.size(); i++) {
                                final int index = i;
                                // The first view uses the forum-detail layout and a home icon, and
                                // later ones use the plain layout and an arrow icon, each picked
                                // by light or dark theme.
                                if (i == 0) {
                                    view = breadcrumbItem.inflater.inflate(com.socialknowledge.airforums.R.layout.thread_breadcrumb_forum_detail, breadcrumbItem.container, false);
                                } else {
                                    view = breadcrumbItem.inflater.inflate(com.socialknowledge.airforums.R.layout.thread_breadcrumb_detail, breadcrumbItem.container, false);
                                }
                                TextView textView = view.findViewById(com.socialknowledge.airforums.R.id.forum_describe);
                                // Tags are shown in reverse order: with tags [A, B, C], view 0
                                // shows C, view 1 shows B and view 2 shows A.
                                textView.setText(tags.get(tags.size() - index - 1));

                                // Every view but the last gets the strong text color; the last
                                // one, which shows tags.get(0), gets the gray color.
                                if (index != tags.size() - 1) {
                                    textView.setTextColor(AppSettings.isLightTheme(breadcrumbItem.context) ? breadcrumbItem.context.getResources()
                                            .getColor(R.color.text_black) : breadcrumbItem.context.getResources()
                                            .getColor(R.color.all_white));
                                } else {
                                    textView.setTextColor(
                                            AppSettings.isLightTheme(breadcrumbItem.context)
                                                    ? breadcrumbItem.context.getResources().getColor(R.color.text_gray_a8)
                                                    : breadcrumbItem.context.getResources().getColor(com.socialknowledge.airforums.R.color.text_gray_88));
                                }
                                ImageView image = view.findViewById(com.socialknowledge.airforums.R.id.navigation_image);
                                if (i == 0) {
                                    image.setImageResource(AppSettings.isLightTheme(breadcrumbItem.context) ? com.socialknowledge.airforums.R.drawable.bc_home : com.socialknowledge.airforums.R.drawable.bc_home_dark);
                                } else {
                                    image.setImageResource(AppSettings.isLightTheme(breadcrumbItem.context) ? com.socialknowledge.airforums.R.drawable.bc_arrow : com.socialknowledge.airforums.R.drawable.bc_arrow_dark);
                                }
                                // finalIndex is the tag's position in the list, not the view's, so
                                // the click listener receives the same index that chose the text.
                                final int finalIndex = tags.size() - index - 1;
                                // Clicks are wired only when the holder's click handler is a
                                // BreadcrumbClickHandler; otherwise the text is not clickable.
                                if (breadcrumbItem.clickHandler instanceof BreadcrumbClickHandler) {
                                    textView.setOnClickListener(new BreadcrumbClickListener(breadcrumbItem, finalIndex));
                                }
                                breadcrumbItem.container.addView(view);
                            }
                        }
                    }
                }
                break;
            case 0:
                try {
                    PostData postData = (PostData) getItem(position);
                    PostHolder postHolder = (PostHolder) holder;
                    // On a cache miss a UserBean is built from the post's author with following
                    // off, auid 0 and the forum profile off. It is then stored under the fuid so
                    // later rows by the same author reuse it.
                    UserBean userBean = getUserCache().get(String.valueOf(postData.author.getFuid()));
                    if (userBean == null) {
                        userBean = new UserBean();
                        userBean.setIsFollowing(false);
                        userBean.setAuid(0);
                        userBean.setFuid(postData.author.getFuid());
                        userBean.setForumProfileEnable(false);
                        userBean.setForumUserDisplayName(postData.author.getForumUserDisplayNameOrUserName());
                        userBean.setForumUsername(postData.author.getForumUsername());
                        userBean.setForumAvatarUrl(postData.author.getForumAvatarUrl());
                        getUserCache().put(String.valueOf(postData.author.getFuid()), userBean);
                    }

                    int index = postData.postIndex;
                    // A post counts as selected when any entry in selectedPosts has an equal post
                    // id, so ids are compared, not object identity; the whole list is scanned for
                    // each bound row.
                    boolean isSelect = ((ThreadFragment) host).selectedPosts.stream().anyMatch(post -> post.getPostId().equals(postData.getPostId()));
                    // Creating the map here means bind always receives a lookup result, which is
                    // null for posts with no saved state.
                    if (itemStates == null)
                        itemStates = new HashMap<>();
                    postHolder.bind(postData, position, index, ((ThreadFragment) host).topic,
                            ((ThreadFragment) host).forumStatus, userBean, isSelect, itemStates.get(postData.getPostId()));
                } catch (Exception e) {
                    // Any failure while binding a post row, including a host that is not a
                    // ThreadFragment, is logged instead of thrown.
                    DebugLog.logException(e);
                }
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        // The cases mirror the codes from getItemViewType; the post, ignored-group and breadcrumb
        // holders also receive the action handler.
        switch (type) {
            case 11:
                view = inflater3.inflate(com.socialknowledge.airforums.R.layout.threadignored, parent, false);
                return new IgnoredPostsHolder(view, actionHandler);
            case 0:
                view = inflater3.inflate(com.melvodex.postlib.R.layout.new_postitem, parent, false);
                return new PostHolder(view, actionHandler);
            case 2:
                view = inflater3.inflate(com.socialknowledge.airforums.R.layout.thread_pageview, parent, false);
                return new PageViewHolder(view);
            case 12:
                // The ad row is an empty RelativeLayout that fills the parent's width and wraps
                // its height; binding clears its children when the ad step fails.
                RelativeLayout layout = new RelativeLayout(activity);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                PlaceholderHolder placeholderHolder = new PlaceholderHolder(layout);
                // Holds the RecyclerView passed in as parent, not the row's own layout.
                placeholderHolder.container = parent;
                return placeholderHolder;
            case 4:
                View view2 = inflater3.inflate(
                        com.socialknowledge.airforums.R.layout.thread_breadcrumb, parent, false);
                return new BreadcrumbHolder(view2,
                        actionHandler);
            default:
                return super.onCreateViewHolder(parent, type);
        }
    }

    /**
     * Creates the map on the first call, so callers never receive null.
     */
    public final HashMap<String, UserBean> getUserCache() {
        if (userCache == null)
            userCache = new HashMap<>();
        return userCache;
    }

    /**
     * Holder for ad rows, with an extra field that keeps the parent view group.
     */
    public static final class PlaceholderHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public PlaceholderHolder(RelativeLayout layout) {
            super(layout);
        }
    }
}
