/*
 * Keeps the search screen's tabs and pager in step. Selecting a tab recolours its custom text
 * view, switches the view pager to the same position and, when instant search is on, emits the
 * current keyword again. Unselecting restores the unselected colour; reselecting does nothing.
 */
package app.forum.search;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;

import app.forum.core.ThemeUtil;

public final class SearchTabListener implements TabLayout.OnTabSelectedListener {
  public final ForumSearchActivity activity;

  public SearchTabListener(ForumSearchActivity activity) { this.activity = activity; }

  @Override
  public final void onTabSelected(TabLayout.Tab tab) {
    View tabView = tab.getCustomView();
    if (tabView instanceof TextView) {
      ((TextView) tabView).setTextColor(ThemeUtil.getSelectedTabColor(activity));
    }

    // The pager switches before the keyword is emitted, so anything that reads its current item
    // during the emission sees the new tab.
    activity.viewPager.setCurrentItem(tab.getPosition());

    if (ForumSearchActivity.instantSearch) {
      activity.keywordSubject.onNext(activity.keyword);
    }
  }

  @Override
  public final void onTabUnselected(TabLayout.Tab tab) {
    View tabView = tab.getCustomView();
    if (tabView instanceof TextView) {
      ((TextView) tabView).setTextColor(ThemeUtil.getUnselectedTabColor(activity));
    }
  }

  @Override
  public final void onTabReselected(TabLayout.Tab tab) {}
}
