package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.StringUtils;

import rx.functions.Func1;

/**
 * RxJava map: searches activity.users by username prefix or email substring.
 */
public final class ContactSearchMapper implements Func1 {

    public final EmailContactActivity activity;

    public ContactSearchMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object dataObj) {
        String query = (String) dataObj;
        activity.searchQuery = query;
        List<UserBean> filterUsers = new ArrayList<>();
        // Matching is case-sensitive: a name prefix, or an email substring. The Melvodex username
        // is used in place of the user name when it is present.
        for (UserBean user : activity.users) {
            String username = StringUtils.isEmpty(user.getTapaUsername()) ? user.getUserName() : user.getTapaUsername();
            if (username != null && username.startsWith(query)) {
                filterUsers.add(user);
            } else if (user.getEmail() != null && user.getEmail().contains(query)) {
                filterUsers.add(user);
            }
        }
        return filterUsers;
    }
}
