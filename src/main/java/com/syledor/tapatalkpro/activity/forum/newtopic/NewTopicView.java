/*
 * Contract that BasePrefixPresenter drives: loading, error and empty states, the searching
 * indicator, and showing or appending pages of PrefixItem results.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import java.util.List;

import mvp.MvpView;
import base.ForumActivity;

public interface NewTopicView extends MvpView<BasePrefixPresenter, ForumActivity> {
    void showLoading();

    void showPrefixes(List<PrefixItem> prefix);

    void appendPrefixes(List<PrefixItem> prefixes);

    void showEmpty();

    void showSearching();

    void hideSearching();

    void showError();

}
