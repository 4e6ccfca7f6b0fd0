/*
 * Searches image items page by page for a NewTopicView and returns the picked one to the host
 * activity. search sets up paging, fetchPrefixes runs the request on the io scheduler and delivers
 * results on the main thread, and onPrefixesLoaded chooses the view state and advances offset. At
 * most one fetch subscription is live at a time.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.photo_selector.bean.Image;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import session.UserSession;
import app.AppContext;
import base.ForumActivity;
import app.forum.core.KeyboardUtils;
import app.forum.core.StringUtils;

public final class PrefixPresenter extends BasePrefixPresenter {
    /**
     * First page of empty-query results, stored by onPrefixesLoaded and cleared in onDestroy.
     */
    public List<PrefixItem> prefixes = null;
    public String query = "";
    /**
     * Set only by a load-more search. While it is true, further load-more calls are ignored until
     * onPrefixesLoaded clears it.
     */
    public boolean searching = false;
    /**
     * Items received for the current query. A fresh search resets it to 0, and each loaded page
     * adds at most 25.
     */
    public int offset = 0;
    public Subscription subscription;

    public PrefixPresenter(NewTopicView view) {
        super(view);
    }

    @Override
    public void init() {
        new startup.InitHelper();
        new setup.InitHelper();
        throw null;
    }

    @Override
    public void onDestroy() {
        if (prefixes != null) {
            prefixes.clear();
            prefixes = null;
        }
        query = null;
        offset = 0;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        final NewTopicView view = (NewTopicView) getView();
        if (view != null && view.getHostContext() != null) {
            KeyboardUtils.hideKeyboard(view.getHostContext(), ((ForumActivity) view.getHostContext()).getCurrentFocus());
        }
    }

    @Override
    public void onPrefixSelected(PrefixItem item) {
        final NewTopicView view = (NewTopicView) getView();
        if (view != null && view.getHostContext() != null) {
            // Unless skipLogin is set, a guest or logged-out user is sent to ObJoinActivity
            // instead of picking the image.
            if (!AppContext.instance.skipLogin && (UserSession.getInstance().isGuest() || !UserSession.getInstance().isLoggedIn())) {
                ObJoinActivity.launch((Activity) view.getHostContext(), "data_from_upload_photo", null);
            } else {
                final Activity host = (Activity) view.getHostContext();
                if (host != null) {
                    final String name = item.getImageUrl();
                    final String name_t = item.getThumbnailUrl();
                    final Image image = new Image();
                    image.setUri(name_t);
                    // For an image URL u, the original field holds "[IMG]u[/IMG]", while the
                    // thumbnail URL serves as both the preview URI and the thumbnail field.
                    image.setOriginalGiphyUrl("[IMG]" + name + "[/IMG]");
                    image.setThumnailGiphyUrl(name_t);
                    final Intent intent = new Intent();
                    intent.putExtra("image", image);
                    host.setResult(Activity.RESULT_OK, intent);
                    host.finish();
                }
            }
        }
    }

    @Override
    public boolean isSearching() {
        return searching;
    }

    @Override
    public void search(String query, boolean load_more) {
        final NewTopicView view = (NewTopicView) getView();
        if (view == null || (load_more && searching)) return;
        this.query = query;
        if (load_more) {
            searching = true;
            view.hideSearching();
        } else {
            searching = false;
            offset = 0;
            view.showSearching();
        }
        if (StringUtils.isEmpty(this.query)) {
            // With an empty query, the cached page is reused only for a fresh search when
            // d_2.U(prefixes) is false; otherwise an empty-keyword fetch runs.
            if (!androidx.navigation.fragment.d_2.U(prefixes) && !load_more) {
                view.showPrefixes(prefixes);
            } else {
                fetchPrefixes("");
            }
        } else {
            fetchPrefixes(query);
        }
    }

    public void onPrefixesLoaded(List<PrefixItem> response) {
        final NewTopicView view = (NewTopicView) getView();

        // A result that arrives after the view or its host is gone is dropped without clearing
        // searching.
        if (view == null || view.getHostContext() == null) return;
        searching = false;
        // If d_2.U(response) is true, the first page shows loading for an empty query and the
        // error state for a keyword, and later pages show the empty state.
        if (androidx.navigation.fragment.d_2.U(response)) {
            if (offset == 0) {
                if (StringUtils.isEmpty(query)) {
                    view.showLoading();
                } else {
                    view.showError();
                }
            } else {
                view.showEmpty();
            }
        } else {
            if (offset == 0) {
                view.showLoading();
                if (StringUtils.isEmpty(query)) prefixes = response;
                view.showPrefixes(response);
            } else {
                view.appendPrefixes(response);
            }
            // Pages of 25 and then 10 items move offset to 25 and then 35, and a page of 40 items
            // adds only 25.
            offset += Math.min(response.size(), 25);
        }
    }

    public void fetchPrefixes(final String keyword) {
        // Cancelling the earlier fetch stops a superseded query's results from reaching this
        // presenter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = (StringUtils.isEmpty(keyword)
                ? Observable.create(new androidx.room.h0_2(this, 8), Emitter.BackpressureMode.BUFFER)
                : Observable.create(new com.applovin.exoplayer2.a.q_2(5, this, keyword), Emitter.BackpressureMode.BUFFER))
                .observeOn(Schedulers.io())
                .map(new com.applovin.exoplayer2.a.d0_2(this, 4)::map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new com.applovin.exoplayer2.h.m0(this, 6),
                        new com.applovin.exoplayer2.a.z_2(this, 5)
                );
    }
}
