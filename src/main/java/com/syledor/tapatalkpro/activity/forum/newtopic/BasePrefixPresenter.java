package com.syledor.tapatalkpro.activity.forum.newtopic;

/**
 * The GIF picker's presenter: loads pages of GIFs, trending or found by a search, for its view,
 * and hands back the one picked.
 */
public abstract class BasePrefixPresenter {
    private final NewTopicView view;

    public BasePrefixPresenter(NewTopicView view) {
        this.view = view;
    }

    public NewTopicView getView() {
        return view;
    }

    public abstract void init();

    public abstract void onDestroy();

    public abstract void onPrefixSelected(PrefixItem item);

    public abstract boolean isSearching();

    public abstract void search(String query, boolean loadMore);
}
