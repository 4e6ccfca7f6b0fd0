/*
 * Shows a forum's gallery images in a two-column staggered grid with pull-to-refresh. onCreate
 * wires the views, adds a full-screen loading row and starts page 1 through loadPage. loadPage
 * fetches images on an io thread, maps them to FeedGalleryVM items and delivers them on the main
 * thread. onNext either replaces the items (page 1) or appends them. Both onCompleted and onError
 * end in onLoadFinished, which clears the loading and refreshing flags and removes the loading
 * rows.
 */
package com.syledor.tapatalkpro.activity.forum.feed;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.d_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

import java.util.List;

import util.ActivityUtils;

import app.feed2.GalleryImagesLoader;
import app.feed2.GalleryItemDecoration;
import app.feed2.GalleryListMapper;
import app.feed2.GalleryParams;
import app.feed2.GalleryRefreshListener;
import app.feed2.GalleryScrollListener;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.ForumActivity;

public class FeedGalleryActivity extends ForumActivity implements FeedGalleryAdapter.ItemActionListener {
    public static final int DEFAULT_INT = 0;
    /**
     * Set to this in onCreate; loadPage and the adapter take it as their context.
     */
    public FeedGalleryActivity activity;
    public FeedGalleryAdapter adapter;
    public ActionBar actionBar;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public MultiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page 1 makes onNext replace the whole list and lets onError show the empty message; any
     * other value appends and keeps the items on failure.
     */
    public int page = 1;
    /**
     * True while a load is in flight; onCreate skips its first load when it is set, and
     * onLoadFinished clears it.
     */
    public boolean loading = false;
    /**
     * Set on a failed load or a list that fails the check in onNext; only the first load in
     * onCreate sets it back to false.
     */
    public boolean hasError = false;
    public boolean refreshing = false;

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        MultiSwipeRefreshLayout multiSwipeRefreshLayout = this.swipeRefreshLayout;
        // Guards against a configuration change arriving while the layout is still unset.
        if (multiSwipeRefreshLayout != null) {
            // The dimension is read again so the value for the new configuration applies; the
            // float is truncated, so 16.5 becomes 16.
            int dimension = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            this.swipeRefreshLayout.setPadding(dimension, 0, dimension, 0);
            // Rebinds every item so the cards lay out against the new padding.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feed_gallery);
        FeedGalleryActivity feedGalleryActivity = this;
        this.activity = feedGalleryActivity;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.swipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        setToolbar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setDisplayShowTitleEnabled(true);
            this.actionBar.setTitle(R.string.upper_gallery);
        }
        this.swipeRefreshLayout.setColorSchemeResources(ActivityUtils.getRefreshColors());
        this.swipeRefreshLayout.setOnRefreshListener(new GalleryRefreshListener(this));
        this.adapter = new FeedGalleryAdapter(this.activity, this);
        // Two vertical spans. This manager is only attached once page 1 delivers items, so the
        // loading and empty rows use a linear list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.staggeredLayoutManager = staggeredGridLayoutManager;
        // Lets the grid move items between spans to close gaps left by cards of different heights.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(FeedGalleryActivity.this));
        this.recyclerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.gallery_card_padding_start), getResources().getDimensionPixelOffset(R.dimen.gallery_card_padding_top), getResources().getDimensionPixelOffset(R.dimen.gallery_card_padding_end), getResources().getDimensionPixelOffset(R.dimen.gallery_card_padding_start));
        this.recyclerView.addItemDecoration(new GalleryItemDecoration(this));
        this.recyclerView.setAdapter(this.adapter);
        // onLoadFinished removes this row however the load ends.
        this.adapter.addFullScreenLoading();
        this.recyclerView.addOnScrollListener(new GalleryScrollListener(this));
        if (this.loading) {
            return;
        }
        // Marks a load in progress and resets to page 1 before the request starts.
        this.loading = true;
        this.hasError = false;
        this.page = 1;
        loadPage(1);
    }

    public final void loadPage(int pageNumber) {
        GalleryParams galleryParams = new GalleryParams(this.activity);
        // forumId comes from ForumActivity and is sent as text, so 42 becomes "42"; the mapper
        // gets the same string.
        String valueOf = String.valueOf(this.forumId);
        GalleryImagesLoader galleryImagesLoader = new GalleryImagesLoader(galleryParams, valueOf, pageNumber);
        // BUFFER keeps every emitted list until the subscriber takes it, so none are dropped while
        // the main thread is busy.
        Emitter.BackpressureMode backpressureMode = Emitter.BackpressureMode.BUFFER;
        // Results are observed on the main thread because the callbacks below change views and
        // adapter items.
        Observable.create(galleryImagesLoader, backpressureMode).subscribeOn(Schedulers.io()).map(new GalleryListMapper(galleryParams, valueOf)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindLifecycle()).subscribe(new Subscriber<List<FeedGalleryVM>>() {
            @Override // rx.Observer
            public void onCompleted() {
                FeedGalleryActivity.this.onLoadFinished();
            }

            @Override // rx.Observer
            public void onError(Throwable th) {
                // hasError is set before onLoadFinished runs, and onLoadFinished does not clear
                // it.
                FeedGalleryActivity.this.hasError = true;
                FeedGalleryActivity.this.onLoadFinished();
                // Only a first-page failure replaces the screen with the empty message.
                if (FeedGalleryActivity.this.page == 1) {
                    // Switches back to a linear list so the empty message shows as a single row
                    // rather than a grid cell.
                    FeedGalleryActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(FeedGalleryActivity.this));
                    FeedGalleryActivity.this.adapter.setEmptyMessage("forum_gallery");
                }
            }

            @Override // rx.Observer
            public void onNext(List<FeedGalleryVM> list) {
                // When this check is false, the result is handled like a failure: the first page
                // shows the empty message and hasError is set.
                if (!d_2.d0(list)) {
                    if (FeedGalleryActivity.this.page == 1) {
                        FeedGalleryActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(FeedGalleryActivity.this));
                        FeedGalleryActivity.this.adapter.setEmptyMessage("forum_gallery");
                    }
                    FeedGalleryActivity.this.hasError = true;
                } else if (FeedGalleryActivity.this.page == 1) {
                    // Page 1 replaces every item, including any earlier loading or empty row, then
                    // switches to the grid and redraws everything.
                    FeedGalleryActivity.this.adapter.getItems().clear();
                    FeedGalleryActivity.this.adapter.getItems().addAll(list);
                    FeedGalleryActivity.this.recyclerView.setLayoutManager(FeedGalleryActivity.this.staggeredLayoutManager);
                    FeedGalleryActivity.this.adapter.notifyDataSetChanged();
                } else {
                    FeedGalleryActivity.this.adapter.getItems().addAll(list);
                    // Only the appended range is announced. With 20 items shown and 10 new, size
                    // is 30, so the range starts at 30 - 10 = 20 with count 10.
                    FeedGalleryActivity.this.adapter.notifyItemRangeInserted(FeedGalleryActivity.this.adapter.getItems().size() - list.size(), list.size());
                }
            }
        });
    }

    public final void onLoadFinished() {
        // Runs on both completion and error, so the flags and the spinner are reset once for each
        // load, whether it succeeded or failed.
        this.refreshing = false;
        this.loading = false;
        MultiSwipeRefreshLayout multiSwipeRefreshLayout = this.swipeRefreshLayout;
        // Re-enables pull-to-refresh and stops its spinner.
        if (multiSwipeRefreshLayout != null) {
            multiSwipeRefreshLayout.setEnabled(true);
            this.swipeRefreshLayout.setRefreshing(false);
        }
        // Both kinds of loading row are removed: the full-screen one added in onCreate and the
        // plain loading row.
        this.adapter.removeFullScreenLoading();
        this.adapter.removeLoading();
    }
}
