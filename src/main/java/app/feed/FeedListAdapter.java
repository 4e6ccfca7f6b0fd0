/*
 * Backs a RecyclerView whose rows are plain Objects in items. Fixed marker strings stand for
 * loading, permission and bottom-space rows, ForumAdController entries stand for ads, and
 * StatusInfo stands for the empty-state row. getItemViewType maps each entry to a type id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the empty,
 * permission and ad rows, while loading rows need no binding. The add and remove helpers insert or
 * drop one marker at a time, skip duplicates and notify the adapter, falling back to a full
 * refresh when the targeted notification throws. Some subclasses are detected by instanceof to
 * pick loading layouts.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.view.TtfTypeTextView;

import java.lang.ref.Reference;
import java.util.ArrayList;

import ads.AdViewHolder;
import ads.ForumAdController;
import app.forum.core.DebugLog;
import app.forum.core.StringUtils;
import app.thread.ThreadPostAdapter;
import base.BaseActivity;
import cards.NoPermissionClickListener;
import cards.NoPermissionViewHolder;
import threadview.BottomSpaceViewHolder;
import topics.ItemListener;
import forumtopics.TopicCardAdapter;
import topicview.TopicDetailAdapter;
import topicview.TopicHeaderAdapter;

public class FeedListAdapter extends RecyclerView.Adapter {

    /**
     * Mixed row list. Read it through getItems(), which replaces a null list with an empty one, so
     * callers never get null.
     */
    public volatile ArrayList<Object> items = new ArrayList<>();
    public LayoutInflater inflater;
    public ForumStatus forumStatus;
    public Activity activity;
    public ItemListener listener = null;
    public ForumStatusDialogs.StatusInfo emptyState;
    /**
     * Markers are matched with equals in getItemViewType, so any data string equal to one of them
     * is rendered as that marker row.
     */
    public static final String LOADING = "melvodex_loading";
    public static final String FULL_SCREEN_LOADING = "full_screen_loading";
    private static final String NO_PERMISSION = "no_permission_view";
    public static final String THREAD_HEADER_LOADING = "thread_header_loading";
    private static final String BOTTOM_SPACE = "bottom_space";


    /**
     * Fixed view-type ids for marker rows. They must not collide with the ad ids 2000, 2001 and
     * 2010 handled in onCreateViewHolder, nor with 0, the default type.
     */
    private static final int NO_PERMISSION_TYPE = 1003;
    public static final int THREAD_HEADER_LOADING_TYPE = 1004;
    public static final int EMPTY_STATUS_TYPE = 1002;
    public static final int FULL_SCREEN_LOADING_TYPE = 1001;
    public static final int LOADING_TYPE = 1000;
    private static final int BOTTOM_SPACE_TYPE = 2008;

    public FeedListAdapter(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Not meant to be used; always throws.
    public FeedListAdapter() {
        throw null;
    }

    /**
     * Returns true for exactly the eight ids 101 to 108, and false for every other value,
     * including the marker and ad ids above.
     */
    public static boolean isPlaceholderType(int viewType) {
        if (viewType == 104 || viewType == 103) return true;
        if (viewType == 101 || viewType == 102) return true;
        if (viewType == 108 || viewType == 107) return true;
        if (viewType == 105 || viewType == 106) return true;
        return false;
    }

    /**
     * Appends the bottom-space marker once; a repeated call finds it through contains and does
     * nothing. The insert is reported at the last index: for example, index 7 when the list grows
     * to 8 entries.
     */
    public final void addBottomSpace(){
        if (!getItems().contains(BOTTOM_SPACE)) {
            getItems().add(BOTTOM_SPACE);
            try {
                notifyItemInserted(items.size() - 1);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Appends without any notify call, so the caller must notify the adapter afterwards for the
     * new rows to appear.
     */
    public void addItems(ArrayList<Object> replyList) {
        getItems().addAll(replyList);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Any entry not matched below falls through to the base adapter's default type 0. That
     * includes a string matching no marker. onCreateViewHolder inflates type 0 as a big loading
     * row.
     */
    @Override
    public int getItemViewType(int position) {

        Object item = getItems().get(position);

        if (item instanceof String) {
            if (LOADING.equals(item)) {
                return LOADING_TYPE;
            } else if(FULL_SCREEN_LOADING.equals(item)){
                return FULL_SCREEN_LOADING_TYPE;
            } else if(NO_PERMISSION.equals(item)){
                return NO_PERMISSION_TYPE;
            } else if (THREAD_HEADER_LOADING.equals(item)) {
                return THREAD_HEADER_LOADING_TYPE;
            } else if (BOTTOM_SPACE.equals(item)) {
                return BOTTOM_SPACE_TYPE;
            }
        } else if (item instanceof ForumAdController) {
            // Ads report their own type id. onCreateViewHolder routes the ids 2000, 2001 and 2010
            // to ForumAdController.createViewHolder.
            return ((ForumAdController) item).getViewType();
        }
        else if(item instanceof ForumStatusDialogs.StatusInfo){
            return EMPTY_STATUS_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Adds the full-screen loader only once, and refreshes the whole list rather than a single
     * row.
     */
    public final void addFullScreenLoading(){
        if (!getItems().contains(FULL_SCREEN_LOADING)) {
            getItems().add(FULL_SCREEN_LOADING);
            notifyDataSetChanged();
        }
    }
    public void addLoading(){
        if (!getItems().contains(LOADING)) {
            getItems().add(LOADING);
            try {
                // Passes the new item's index, the last in the list; when that throws,
                // a full refresh is done instead.
                notifyItemInserted(items.size() - 1);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces every row with a single status entry built from the arguments, then refreshes the
     * whole list. The entry is also kept in emptyState.
     */
    public final void setEmptyState(int type, String content,String key,String url) {
        emptyState = new ForumStatusDialogs.StatusInfo(key, type, content, url);
        getItems().clear();
        if (!getItems().contains(emptyState)) {
            getItems().add(emptyState);
            notifyDataSetChanged();
        }
    }
    /**
     * Same replacement as setEmptyState, but the status is built from a message alone, and the
     * refresh always runs.
     */
    public final void setEmptyMessage(String message)
    {
        emptyState = new ForumStatusDialogs.StatusInfo(message);
        getItems().clear();
        getItems().add(emptyState);
        notifyDataSetChanged();
    }

    /**
     * Puts the header-loading marker at row 0 and notifies an insert there. The first branch
     * inserts unconditionally. The second inserts only when row 0 is not already the marker, so
     * repeated calls leave a single marker at the top. A failed notify is logged before the full
     * refresh.
     */
    public final void addThreadHeaderLoading(){
        if (androidx.navigation.fragment.d_2.U(getItems())) {
            getItems().add(0, THREAD_HEADER_LOADING);
            try {
                notifyItemInserted(0);
            } catch (Exception e) {
                DebugLog.logException(e);
                notifyDataSetChanged();
            }
        } else if (!getItems().get(0).equals(THREAD_HEADER_LOADING)) {
            getItems().add(0, THREAD_HEADER_LOADING);
            try {
                notifyItemInserted(0);
            } catch (Exception e) {
                DebugLog.logException(e);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Every method here reaches the list through this call, so a null items field is replaced
     * before any access.
     */
    public final ArrayList<Object> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading and full-screen markers use static layouts, so they return before any binding.
        final int viewType = getItemViewType(position);
        if (FULL_SCREEN_LOADING_TYPE == viewType){
            return;
        }

        if ((LOADING_TYPE == viewType || THREAD_HEADER_LOADING_TYPE == viewType)) {
            return;
        } else if (EMPTY_STATUS_TYPE == viewType) {  //empty view
            // The row is filled only while the holder's reference still resolves. When it reads
            // null, the row keeps whatever it last showed.
            FeedMessageViewHolder viewHolder = (FeedMessageViewHolder) holder;
            ForumStatusDialogs.StatusInfo info = (ForumStatusDialogs.StatusInfo) getItems().get(position);
            Reference adapterRef = viewHolder.listenerRef;
            if (adapterRef.get() != null) {
                FeedListAdapter adapter = (FeedListAdapter) adapterRef.get();
                ForumStatusDialogs.handleStatus(info, viewHolder.activity, viewHolder.forumStatus);
                TextView text = viewHolder.text;
                BaseActivity ac = viewHolder.activity;
                int iconRes = R.drawable.empty_forum;
                // Defaults are the forum icon and empty text; each case below sets the text and
                // most also set the icon.
                String textStr = "";
                // info.key must not be null, since a switch on a null String throws
                // NullPointerException. For example, forum_search_user with an empty message shows
                // the search-directory text and the search icon, while a non-empty message is
                // shown as is.
                switch (info.key) {
                    case "forum_browse_tab":
                        textStr = ac.getString(com.melvodex.iap.R.string.no_forums);
                        break;
                    case "forum_subscribe_tab":
                        textStr = ac.getString(com.melvodex.iap.R.string.no_subscribed);
                        iconRes = R.drawable.empty_topic;
                        break;
                    case "home_notification_you_tab":
                        textStr = ac.getString(com.melvodex.iap.R.string.notificationtab_noyou);
                        iconRes = R.drawable.empty_topic;
                        break;
                    case "home_notification_sub_tab":
                        textStr = ac.getString(com.melvodex.iap.R.string.notificationtab_nosubscription);
                        iconRes = R.drawable.empty_topic;
                        break;
                    case "page_topic_tab":
                        textStr = StringUtils.isEmpty(info.message) ? ac.getString(com.melvodex.iap.R.string.search_directory_result) : info.message;
                        iconRes = R.drawable.empty_topic;
                        break;
                    case "forum_search_user":
                    case "forum_msg_to_user":
                        textStr = StringUtils.isEmpty(info.message) ? ac.getString(com.melvodex.iap.R.string.search_directory_result) : info.message;
                        iconRes = R.drawable.empty_search;
                        break;
                    case "tk_feed_tab":
                    case "forum_feed_tab":
                        textStr = ac.getString(com.melvodex.iap.R.string.feed_nodata);
                        iconRes = R.drawable.empty_feed;
                        break;
                    // Keeps the default forum icon, like forum_browse_tab.
                    case "sytaria_tab_not_login":
                        textStr = ac.getString(com.melvodex.iap.R.string.no_permission_to_read);
                        break;
                    case "forum_msg_conv_tab":
                        textStr = ac.getString(com.melvodex.iap.R.string.no_pm);
                        iconRes = R.drawable.empty_inbox;
                        break;
                    case "members":
                        textStr = StringUtils.isEmpty(info.message) ? ac.getString(com.melvodex.iap.R.string.no_forum) : info.message;
                        iconRes = R.drawable.empty_topic;
                        break;
                    case "forum_notification":
                        textStr = ac.getString(com.melvodex.iap.R.string.no_alert);
                        iconRes = R.drawable.empty_notification;
                        break;
                    case "page_blog_tag":
                        textStr = ac.getString(com.melvodex.iap.R.string.msg_no_blogs);
                        iconRes = R.drawable.empty_blog;
                        break;
                    // Any key not listed above shows the no-forum text with the search icon.
                    default:
                        textStr = ac.getString(com.melvodex.iap.R.string.no_forum);
                        iconRes = R.drawable.empty_search;
                        break;
                }
                text.setText(textStr);
                viewHolder.icon.setImageResource(iconRes);
                text.setOnClickListener(new WeakClickDelegate(viewHolder));
            }
            return;
        } else if (NO_PERMISSION_TYPE == viewType){
            // Permission rows get a lock icon and share one NoPermissionClickListener on both text
            // and icon. The listener is built from this adapter's activity and forum status.
            NoPermissionViewHolder viewHolder = (NoPermissionViewHolder) holder;
            Activity activity = this.activity;
            ForumStatus forumStatus = this.forumStatus;
            ImageView icon = viewHolder.icon;
            icon.setImageResource(R.drawable.empty_lock);

            String textStr = viewHolder.context.getString(com.melvodex.iap.R.string.no_permission_feature);

            TtfTypeTextView text = viewHolder.text;
            text.setText(textStr);
            NoPermissionClickListener listener = new NoPermissionClickListener(activity, forumStatus);
            text.setOnClickListener(listener);
            icon.setOnClickListener(listener);
            return;

        }else if(holder instanceof AdViewHolder){
            if(getItems().get(position) instanceof  ForumAdController){
                AdViewHolder adHolder = (AdViewHolder) holder;
                ForumAdController ad = (ForumAdController) getItems().get(position);
                // Compares by reference. When the holder already shows this very controller, only
                // its margins are refreshed. Otherwise it binds with a refresher tied to this
                // adapter and holder.
                if (adHolder.slot != null && adHolder.slot == ad) {
                    adHolder.updateMargins();
                } else {
                    adHolder.bind(ad, new AdapterPositionRefresher(this, adHolder));
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are checked in order. Any id not listed here, including the default 0, gets a big
        // loading view.
        if (EMPTY_STATUS_TYPE == viewType) {
            View v = inflater.inflate(R.layout.no_data_view, parent, false);
            return new FeedMessageViewHolder(v, this, forumStatus);
        }else if (NO_PERMISSION_TYPE == viewType) {
            View v = inflater.inflate(R.layout.forum_no_permission, parent, false);
            return new NoPermissionViewHolder(v);
        } else if (LOADING_TYPE == viewType || THREAD_HEADER_LOADING_TYPE == viewType) {
            // These adapter subclasses get the card-style loading layout; every other adapter gets
            // the small loading layout.
            if(this instanceof ThreadPostAdapter  || this instanceof FeedAdapter || this instanceof TopicDetailAdapter || this instanceof TopicHeaderAdapter || this instanceof TopicCardAdapter){
                View topicLoadingView = inflater.inflate(com.melvodex.postlib.R.layout.layout_thread_loading_card, parent, false);
                RecyclerView.ViewHolder cardLoadingViewHolder = new CardLoadingViewHolder(topicLoadingView);
                // A header loader hides its bottom padding. Feed, topic header and topic card
                // adapters also hide the top padding, so in those adapters a header loader shows
                // neither pad.
                if(THREAD_HEADER_LOADING_TYPE == viewType){
                    cardLoadingViewHolder.itemView.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
                }
                if(this instanceof FeedAdapter || this instanceof TopicHeaderAdapter || this instanceof TopicCardAdapter){
                    cardLoadingViewHolder.itemView.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
                }
                return cardLoadingViewHolder;
            }else {
                View smallLoadingView = inflater.inflate(R.layout.small_loading, parent, false);
                return new CardLoadingViewHolder(smallLoadingView);
            }
        }else if(BOTTOM_SPACE_TYPE == viewType){
            View bottomSpaceView = inflater.inflate(com.melvodex.postlib.R.layout.layout_thread_bottom_space, parent, false);
            return new BottomSpaceViewHolder(bottomSpaceView);
        }else if(viewType == 2010 || viewType == 2000 || viewType == 2001){
            return ForumAdController.createViewHolder(parent,  viewType);
        }else {
            View bigLoadingView = inflater.inflate(com.melvodex.iap.R.layout.big_loading, parent, false);
            return new BigLoadingViewHolder(bigLoadingView);
        }
    }

    public static final class BigLoadingViewHolder extends RecyclerView.ViewHolder{
        public BigLoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class CardLoadingViewHolder extends RecyclerView.ViewHolder{
        public CardLoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Drops the full-screen marker, then the header marker, then the appended loading marker.
     */
    public final void removeAllLoading(){
        removeFullScreenLoading();
        removeThreadHeaderLoading();
        removeLoading();
    }

    /**
     * Removal is reported at the new size, which equals the marker's old index when it was the
     * last row. For example, 8 rows with the marker at 7 shrink to 7, and row 7 is notified.
     */
    public final void removeBottomSpace() {
        if (getItems().contains(BOTTOM_SPACE)) {
            getItems().remove(BOTTOM_SPACE);
            try {
                notifyItemRemoved(items.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    public final void removeFullScreenLoading(){
        if(getItems().contains(FULL_SCREEN_LOADING)){
            getItems().remove(FULL_SCREEN_LOADING);
        }
    }

    /**
     * Uses remove's boolean result, so only an actual removal is notified. addLoading appends the
     * marker last, so the new size names the row it occupied.
     */
    public void removeLoading() {
        if (getItems().remove(LOADING)) {
            try {
                notifyItemRemoved(items.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }

    }

    public final void removeThreadHeaderLoading() {
        try {
            // Notifies removal of row 0 only when a header marker was removed.
            if (getItems().remove(THREAD_HEADER_LOADING)) {
                notifyItemRemoved(0);
            }
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

}
