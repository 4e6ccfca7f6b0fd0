package app.email;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Tab selection listener for Email contact activity: on tab selected, sets ViewPager current item.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final EmailContactActivity activity;

    public TabSelectionListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position is used as the ViewPager page index.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
