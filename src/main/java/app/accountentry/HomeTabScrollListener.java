/*
 * Click handler for the home tab. When the home tab is already current, the home list scrolls
 * smoothly to its top; otherwise the pager moves to page 1.
 */
package app.accountentry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import ui.callback.HomeFragment;

public final class HomeTabScrollListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public HomeTabScrollListener(AccountEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountEntryActivity activity = this.activity;
        String cur_tab = (String) activity.tabKeys.get(activity.currentTab);
        if (cur_tab.equals("tab_home")) {
            HomeFragment homeFragment = activity.homeFragment;
            // Nothing happens when the fragment or its list is not created yet.
            if (homeFragment != null) {
                RecyclerView recyclerView = homeFragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        } else {
            // Page 1 is fixed here, unlike the inbox and notification listeners, which shift their
            // page by one depending on whether homeFragment exists.
            activity.viewPager.setCurrentItem(1);
        }
    }
}
