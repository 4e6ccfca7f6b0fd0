/*
 * Resets a tab's search state when the ViewPager lands on it. Page 0 gets the filtered contacts
 * and page 1 gets all loaded users, so any earlier search results are replaced.
 */
package app.email;

import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * ViewPager listener for Email contact tabs: on page selected, resets adapter search and updates list.
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final EmailContactActivity activity;

    public TabPageChangeListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            EmailContactFragment fragment = activity.fragments[0];
            UserListAdapter adapter = fragment.adapter;
            if (adapter != null) {
                // Clearing the adapter's query first means the full list below is not shown under
                // a stale search. A null adapter skips the reset, but the list is still updated.
                adapter.searchQuery = "";
            }
            activity.updateFragmentList(fragment, EmailContactActivity.filterContacts(activity, activity.contacts));
        } else if (position == 1) {
            EmailContactFragment fragment = activity.fragments[1];
            UserListAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.searchQuery = "";
            }
            // Positions other than 0 and 1 do nothing.
            activity.updateFragmentList(fragment, activity.users);
        }
    }
}
