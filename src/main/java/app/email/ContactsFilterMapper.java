/*
 * Maps a loaded contact list to the result of EmailContactActivity.filterContacts, for use inside
 * an RxJava chain.
 */
package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Func1;

/**
 * RxJava map: passes the contacts through EmailContactActivity.filterContacts.
 */
public final class ContactsFilterMapper implements Func1 {

    public final EmailContactActivity activity;

    public ContactsFilterMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object dataObj) {
        List<UserBean> data = (List<UserBean>) dataObj;
        // The activity is passed along with the list, so the result can depend on activity state
        // at the moment this runs.
        return EmailContactActivity.filterContacts(activity, data);
    }
}
