/*
 * Receives the server's user list for the loaded contacts and writes it into the shared
 * EmailContactActivity state: it records registered emails, replaces users, and refreshes both
 * tabs. Tab 1 shows users and tab 0 shows filtered contacts. On error it only swaps empty tabs to
 * an empty-search view. onCompleted does nothing, so every visible update comes from onNext or
 * onError.
 */
package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.socialknowledge.airforums.R;
import com.melvodex.base.model.UserBean;

import java.util.List;

import app.forum.core.StringUtils;

import rx.Subscriber;

/**
 * RxJava Subscriber for EmailContact load flow; updates EmailContactActivity and fragments on complete/load.
 */
public final class ContactLoadSubscriber extends Subscriber {

    public final EmailContactActivity activity;

    public ContactLoadSubscriber(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Empty views are considered only when both fragments exist. Any exception thrown
            // while checking or showing them is caught and dropped.
            if (activity.fragments[1] != null && activity.fragments[0] != null) {
                boolean usersP = activity.fragments[1].adapter != null
                        && activity.fragments[1].adapter.users.size() > 0;
                // A tab whose adapter is missing or holds no users gets the empty-search drawable
                // and the search_directory_result message.
                if (!usersP) {
                    activity.fragments[1].showEmptyView(R.drawable.empty_search,
                            activity.fragments[1].getString(com.melvodex.iap.R.string.search_directory_result));
                }
                boolean intiviteP = activity.fragments[0].adapter != null
                        && activity.fragments[0].adapter.users.size() > 0;
                if (!intiviteP) {
                    activity.fragments[0].showEmptyView(R.drawable.empty_search,
                            activity.fragments[0].getString(com.melvodex.iap.R.string.search_directory_result));
                }
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onNext(Object dataObj) {
        List<UserBean> data = (List<UserBean>) dataObj;
        // When d_2.U returns true for the list, registeredEmails and users keep their old values,
        // but both tabs are still refreshed below.
        if (!androidx.navigation.fragment.d_2.U(data)) {
            for (UserBean user : data) {
                if (!StringUtils.isEmpty(user.getEmail())) {
                    activity.registeredEmails.add(user.getEmail());
                }
            }
            activity.users = data;
        }
        activity.updateFragmentList(activity.fragments[1], activity.users);
        // Tab 0 is recomputed through filterContacts only after registeredEmails has been extended
        // above, so the order of these steps matters.
        activity.updateFragmentList(activity.fragments[0], EmailContactActivity.filterContacts(activity, activity.contacts));
    }
}
