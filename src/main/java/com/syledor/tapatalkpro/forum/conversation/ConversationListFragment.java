/*
 * Lists a forum's private conversations in a RecyclerView. onActivityCreated wires the manager,
 * adapter and scroll listener, shows the cached first page or a full-screen loader, then always
 * asks for a fresh first page. load sends get_conversations for offset through offset + 9 to
 * ConversationListCallback, which gets the manager and a ListCallback holding this fragment
 * weakly. isLoading, hasMore and offset are shared between the scroll listener and load. Tapping a
 * row marks it read and opens TkConversationActivity.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.action.forumpm.ConversationListBean;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.feed.FeedListAdapter;
import app.inbox.NotificationViewHolder;
import app.pm.ConversationListCallback;
import app.pm.ConversationManager;
import base.BaseFragment;
import base.ForumActivity;

/**
 * A forum's conversations, ten a page, newest first; pull to refresh, scroll to load more, tap to
 * open one. The first page is kept in the data cache and shown at once.
 */
public class ConversationListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /** The list's mode (conversations); the log of a bad participant id names it. */
    public static final int MODE = 0;

    /**
     * Set in onActivityCreated; the host must be a ForumActivity or the cast fails.
     */
    public ForumActivity activity;
    public ForumStatus forumStatus;
    public ConversationManager conversationManager;
    public ConversationAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to true by load; while it is true, scrolling starts no further request.
     */
    public boolean isLoading;
    /**
     * Starts true so the first scroll to the end may load another page.
     */
    public boolean hasMore = true;
    /**
     * First index of the next request; onRefresh puts it back to 0.
     */
    public int offset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        forumStatus = activity.getForumStatus();
        // One manager per fragment; its cache supplies the first page shown.
        conversationManager = new ConversationManager(activity, forumStatus);
        adapter = new ConversationAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Loads more only on a downward scroll, while more may exist, no request is
                // running and the last row is visible. With 10 items, last visible position 9 is
                // at least 10 - 1, so a load starts.
                if (dy > 0 && hasMore && !isLoading && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    setLoadingMore(true);
                    load();
                }
            }
        });
        // Anything other than a ConversationListBean, null included, counts as no cache.
        Object cached = conversationManager.cache.get(ConversationManager.cacheKey(forumStatus));
        if (cached instanceof ConversationListBean) {
            adapter.getData().addAll(((ConversationListBean) cached).getList());
            adapter.notifyDataSetChanged();
        } else {
            // With nothing cached, a full-screen loader stands in for the list.
            adapter.addFullScreenLoading();
        }
        // A fresh first page is requested even when the cached one is already shown.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only offset is reset here; hasMore keeps its last value.
        offset = 0;
        load();
    }

    /** Asks for the page at the current offset (get_conversations); the reply fills the list. */
    public void load() {
        isLoading = true;
        ArrayList<Object> params = new ArrayList<>();
        params.add(offset);
        // Start and end of the range asked for: offset 0 asks 0 to 9, offset 20 asks 20 to 29.
        params.add(offset + 9);
        new MelvodexEngine(new ConversationListCallback(conversationManager, new ListCallback(this)),
                forumStatus, activity.getApplicationContext(), null).call("get_conversations", params);
    }

    /**
     * True appends the loading row; false only stops the swipe spinner and leaves any loading row,
     * which hideLoadingFooter removes.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            adapter.addLoading();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void openConversation(Conversation conversation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("conversation", conversation);
        // The map travels as a Serializable extra, so the Conversation in it must be serializable;
        // TkConversationActivity reads it back under "conversation".
        map.put("conv_id", conversation.getConv_id());
        map.put("conv_title", conversation.getConv_subject());
        Intent intent = new Intent(activity, TkConversationActivity.class);
        intent.putExtra("hashmap", map);
        intent.putExtra("viewConvos", true);
        // TkConversationActivity looks the forum up by this id.
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        // Marked read locally before opening, and the rows are redrawn so its unread icon hides.
        conversation.setNew_post(false);
        adapter.notifyDataSetChanged();
        startActivity(intent);
    }

    /** Where the list replies go; the fragment is held weakly. */
    public static final class ListCallback implements ConversationManager.Marker {
        /**
         * Weak, so a pending request does not keep a destroyed fragment in memory.
         */
        public final Reference<ConversationListFragment> fragmentRef;

        public ListCallback(ConversationListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /** The conversation rows, with the feed list's loading and status rows. */
    public static final class ConversationAdapter extends FeedListAdapter {
        /**
         * View type for conversation rows; every other item uses FeedListAdapter's own types.
         */
        private static final int CONVERSATION_TYPE = 3101;
        public final ConversationListFragment fragment;

        public ConversationAdapter(ConversationListFragment fragment) {
            super(fragment.activity, fragment.forumStatus);
            this.fragment = fragment;
        }

        public ArrayList<Object> getData() {
            return getItems();
        }

        public void hideLoadingFooter() {
            removeLoading();
        }

        public void hideLoadingView() {
            removeFullScreenLoading();
        }

        public void showEmptyView(String key) {
            // Code -1 and empty text give the empty state with only the key set.
            setEmptyState(-1, "", key, null);
        }

        public void showErrorView(int code, String key, String text, String url) {
            setEmptyState(code, text, key, url);
        }

        @Override
        public int getItemViewType(int position) {
            // The type is chosen by the item's class, so loading and status rows mixed into the
            // list keep their own views.
            return getItems().get(position) instanceof Conversation ? CONVERSATION_TYPE : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != CONVERSATION_TYPE) {
                return super.onCreateViewHolder(parent, viewType);
            }
            final NotificationViewHolder holder = new NotificationViewHolder(inflater.inflate(R.layout.notification_item, parent, false), null);
            holder.itemView.setOnClickListener(v -> {
                // Position is read at click time because the holder can be rebound; NO_POSITION
                // during a layout change and non-conversation items are ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && getItems().get(position) instanceof Conversation) {
                    fragment.openConversation((Conversation) getItems().get(position));
                }
            });
            holder.itemView.setOnLongClickListener(null);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Other holders go to the feed adapter; a NotificationViewHolder row is taken to hold
            // a Conversation, and the cast below relies on that.
            if (!(holder instanceof NotificationViewHolder)) {
                super.onBindViewHolder(holder, position);
                return;
            }
            NotificationViewHolder row = (NotificationViewHolder) holder;
            Conversation conversation = (Conversation) getItems().get(position);
            StringBuilder names = new StringBuilder();
            // Names are joined with ", " in the map's value order: participants x and y give "x,
            // y".
            for (Participant participant : conversation.getPartcipated().values()) {
                names.append(names.length() > 0 ? ", " : "").append(participant.getUserName());
            }
            row.username.setText(names);
            row.title.setText(conversation.getConv_subject());
            // Content and time are cleared because a recycled row can still carry text from an
            // earlier bind.
            row.content.setText("");
            row.forumName.setText(forumStatus.melvodexForum.getName());
            row.time.setText("");
            row.unreadIcon.setVisibility(conversation.isNew_post() ? View.VISIBLE : View.GONE);
        }
    }
}
