/*
 * Chain step that pushes each emitted user list into tab 1 and passes it on unchanged.
 */
package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Action1;

/**
 * RxJava doOnNext: updates tab 1 contact list.
 */
public final class TabOneListUpdater implements Action1 {

    public final EmailContactActivity activity;

    public TabOneListUpdater(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object dataObj) {
        List<UserBean> data = (List<UserBean>) dataObj;
        // The list is handed over as emitted, with no filtering and no change to activity state.
        activity.updateFragmentList(activity.fragments[1], data);
    }
}
