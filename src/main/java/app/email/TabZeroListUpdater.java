package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Action1;

/**
 * RxJava doOnNext: updates tab 0 contact list.
 */
public final class TabZeroListUpdater implements Action1 {

    public final EmailContactActivity activity;

    public TabZeroListUpdater(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object dataObj) {
        List<UserBean> data = (List<UserBean>) dataObj;
        // Tab 0 is the contacts tab.
        activity.updateFragmentList(activity.fragments[0], data);
    }
}
