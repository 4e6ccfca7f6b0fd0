/*
 * Click handler for the inbox tab. When the inbox tab is already current, the inbox list scrolls
 * smoothly to its top; otherwise the pager moves to the inbox page.
 */
package app.accountentry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.inbox.InboxFragment;

public final class InboxTabScrollListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public InboxTabScrollListener(AccountEntryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountEntryActivity activity = this.activity;
        String s = (String) activity.tabKeys.get(activity.currentTab);
        InboxFragment ibf;

        // The key is read at currentTab, which must be a valid index into tabKeys.
        if (s.equals("tab_inbox")) {
            ibf = activity.inboxFragment;
            if (ibf != null) {
                RecyclerView recyclerView = ibf.recyclerView;
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        } else {
            // The inbox page depends on the home fragment: with homeFragment null it is page 1,
            // otherwise page 2. In other words, it is one page lower when the home fragment does
            // not exist.
            activity.viewPager.setCurrentItem(activity.homeFragment == null ? 1 : 2);
        }
    }
}
