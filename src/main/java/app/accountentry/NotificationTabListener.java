/*
 * Click handler for the notification tab. When it is already current, the notification fragment is
 * asked to scroll to its top; otherwise the pager moves to the notification page.
 */
package app.accountentry;

import android.view.View;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import notification.NotificationTabFragment;

public final class NotificationTabListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public NotificationTabListener(AccountEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountEntryActivity activity = this.activity;
        String nts = (String) activity.tabKeys.get(activity.currentTab);
        NotificationTabFragment ntf;
        if (nts.equals("tab_notification")) {
            ntf = activity.notificationFragment;
            if (ntf != null) {
                // Scrolling is left to the fragment's scrollToTop, unlike the other tabs, which
                // scroll a RecyclerView directly.
                ntf.scrollToTop();
            }
        } else {
            // With homeFragment null this is page 2, otherwise page 3, one page after the inbox.
            activity.viewPager.setCurrentItem(activity.homeFragment == null ? 2 : 3);
        }
    }
}
