/*
 * Hosts the GIF picker as the view side of PrefixPresenter. It builds a search bar, a status line,
 * a two-column staggered list and a bottom spinner, and forwards searches, scrolls and taps to the
 * presenter. The presenter answers through the NewTopicView methods, which replace, extend or
 * clear items and switch the status and spinner views. The first load is an empty-query search
 * started at the end of onCreate, after every view those callbacks touch exists.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.List;

import app.feed3.CallbackDispatcher;
import base.ForumActivity;

/**
 * Picks a GIF for a post: trending GIFs in two columns, or those a search finds, a page more as
 * the list nears its end. The one picked is the result's "image".
 */
public class SearchGifActivity extends ForumActivity implements NewTopicView {
    public PrefixPresenter presenter;
    public StaggeredGridLayoutManager layoutManager;
    public EditText searchInput;
    public View clearButton;
    public TextView statusView;
    public ProgressBar searchingView;
    /**
     * The adapter's backing list; every change here is followed by notifyDataSetChanged so the
     * grid redraws.
     */
    public final ArrayList<PrefixItem> items = new ArrayList<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(SearchGifActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This is an empty anonymous subclass because RecyclerView.ViewHolder is abstract, and
            // the ImageView alone is the whole row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PrefixItem item = items.get(position);
            // A GifItem fixes the row height to its cardHeight, so the staggered columns keep
            // their layout before the image loads; any other item wraps its content. Width -1
            // fills the column.
            int height = item instanceof GifItem ? ((GifItem) item).cardHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(-1, height));
            Glide.with(SearchGifActivity.this).load(item.getThumbnailUrl()).into((ImageView) holder.itemView);
            // The click passes the bound item rather than a position, so later list changes don't
            // shift what is picked.
            holder.itemView.setOnClickListener(v -> presenter.onPrefixSelected(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gif_search);
        presenter = new PrefixPresenter(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        searchInput = new EditText(this);
        searchInput.setSingleLine();
        searchInput.setHint(R.string.gif_search_hint);
        bar.addView(searchInput, new LinearLayout.LayoutParams(0, -2, 1));
        TextView clear = new TextView(this);
        clear.setText("\u00d7");
        // Clearing the text fires the text watcher, so it also sends an empty string on to a new
        // search call.
        clear.setOnClickListener(v -> searchInput.setText(""));
        clear.setVisibility(View.GONE);
        clearButton = clear;
        bar.addView(clear);
        layout.addView(bar);
        statusView = new TextView(this);
        layout.addView(statusView);
        RecyclerView list = new RecyclerView(this);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new SearchGifScrollListener(this));
        layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        searchingView = new ProgressBar(this);
        searchingView.setVisibility(View.GONE);
        layout.addView(searchingView);
        setContentView(layout);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, a clear included, makes a new CallbackDispatcher for this activity
                // and passes it the whole current text.
                new CallbackDispatcher(SearchGifActivity.this, 2).call(s.toString());
            }
        });
        presenter.search("", false);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public ForumActivity getHostContext() {
        // Returns null once finishing, so a presenter asking for the host after a late result can
        // tell the screen is going away.
        return isFinishing() ? null : this;
    }

    @Override
    public void showLoading() {
        statusView.setText(R.string.loading);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPrefixes(List<PrefixItem> prefix) {
        // Replaces the whole list, as for a new query, and hides both loading indicators.
        items.clear();
        items.addAll(prefix);
        adapter.notifyDataSetChanged();
        statusView.setVisibility(View.GONE);
        searchingView.setVisibility(View.GONE);
    }

    @Override
    public void appendPrefixes(List<PrefixItem> prefixes) {
        // Adds a page at the end without touching the status line or the spinner.
        items.addAll(prefixes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Only stops the spinner; the current items and the status text stay as they were.
        searchingView.setVisibility(View.GONE);
    }

    @Override
    public void showSearching() {
        searchingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearching() {
        searchingView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // An error empties the grid and shows gif_search_none in the status line.
        items.clear();
        adapter.notifyDataSetChanged();
        statusView.setText(R.string.gif_search_none);
        statusView.setVisibility(View.VISIBLE);
        searchingView.setVisibility(View.GONE);
    }
}
