package app.email;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Tab selection listener for Email contact activity: on tab selected, sets ViewPager current item.
 */
public final class TabSelectionListener implements TabLayout.d_2 {

    public final EmailContactActivity activity;

    public TabSelectionListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        // tab.d is used as the ViewPager page index.
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void b(TabLayout.g_2 tab) { }

    @Override
    public void c() { }
}
