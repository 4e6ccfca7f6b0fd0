/*
 * Shows the discussions hidden from the feed as a plain list of titles, loaded a page at a time.
 * loadMore runs once on creation and again through the scroll listener that is given this
 * activity. Each call requests page number page + 1, and a callback adds the reply to topics. The
 * isLoading and noMore flags are shared by the request path and the callback; they keep at most
 * one request in flight and stop all requests once an empty page comes back.
 */
package com.syledor.tapatalkpro.settings;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import java.util.ArrayList;

import app.feed3.ActivityHolder;
import app.feed3.FeedIgnoreListAction;
import app.model.IgnoredTopic;
import app.pushsettings.FeedScrollListener;
import base.BaseActivity;

/**
 * The discussions the user hid from the feed, a page more each time the list is scrolled to its
 * end.
 */
public class FeedIgnoreDiscussionActivity extends BaseActivity {
    public interface IgnoreListCallback extends ActivityHolder.Callback {
        /** A page of hidden discussions, or null when it could not be loaded. */
        void onIgnoreListLoaded(ArrayList<IgnoredTopic> topics);
    }

    public LinearLayoutManager layoutManager;
    public boolean isLoading;
    /**
     * Set for good once a page comes back empty or fails; nothing in this activity clears it.
     */
    public boolean noMore;
    /**
     * Counts the pages loaded so far; the next request asks for page + 1, so the first request
     * asks for page 1.
     */
    public int page;
    public final ArrayList<IgnoredTopic> topics = new ArrayList<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(topics.get(position).topicTitle);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new FeedScrollListener(this));
        setContentView(list);
        loadMore();
    }

    /** Asks for the next page, unless one is on its way or the last one came. */
    public void loadMore() {
        if (isLoading || noMore) {
            return;
        }
        // Set before the request goes out, so a scroll event that arrives in the meantime returns
        // early instead of asking for the same page twice.
        isLoading = true;
        ActivityHolder holder = new ActivityHolder(this);
        holder.listener = (IgnoreListCallback) loaded -> {
            isLoading = false;
            // A failed load also counts as the end, so scrolling never triggers a retry.
            if (loaded == null || loaded.isEmpty()) {
                noMore = true;
                return;
            }
            // Advances only after a page arrives with items; for example, after pages 1 and 2 have
            // loaded, page is 2 and the next URL ends in &page=3.
            page++;
            topics.addAll(loaded);
            adapter.notifyDataSetChanged();
        };
        String url = HttpEngine.buildUrl(this, "https://apis.forumhub.example/api/feed/ignore_discussion/list",
                true, true, true) + "&page=" + (page + 1);
        new OkTkAjaxAction(this).getObject(url, new FeedIgnoreListAction(holder));
    }
}
