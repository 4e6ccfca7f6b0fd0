/*
 * Side step of the contact load chain: stores the loaded contacts on the activity and pushes them
 * into tab 0, passing the list on unchanged.
 */
package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Action1;

/**
 * RxJava doOnNext: stores the loaded contacts and refreshes the contact tabs.
 */
public final class ContactsListConsumer implements Action1 {

    public final EmailContactActivity activity;

    public ContactsListConsumer(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object dataObj) {
        List<UserBean> data = (List<UserBean>) dataObj;
        // When d_2.U returns true, the list goes to tab 1 and the stored contacts are kept. Either
        // way, tab 0 then shows activity.contacts unfiltered.
        if (androidx.navigation.fragment.d_2.U(data)) {
            activity.updateFragmentList(activity.fragments[1], data);
        } else {
            activity.contacts = data;
        }
        activity.updateFragmentList(activity.fragments[0], activity.contacts);
    }
}
