/*
 * Maps a list of contacts to one string of their email addresses separated by commas, which the
 * load chain then hands to InviteEmailsMapper.
 */
package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import app.forum.core.StringUtils;

import rx.functions.Func1;

/**
 * RxJava map: joins list of UserBeans into comma-separated emails string.
 */
public final class EmailListJoiner implements Func1 {

    public final EmailContactActivity activity;

    public EmailListJoiner(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object dataObj) {
        List<UserBean> data = (List<UserBean>) dataObj;
        String emails = "";
        if (!androidx.navigation.fragment.d_2.U(data)) {
            StringBuilder stringBuilder = new StringBuilder("");
            boolean isFirst = true;
            for (UserBean user : data) {
                if (!StringUtils.isEmpty(user.getEmail())) {
                    // isFirst changes only on a non-empty email, so emails "a@x", "", "b@y" give
                    // "a@x,b@y" with no leading or doubled comma. When d_2.U returns true, the
                    // result is "".
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(user.getEmail());
                }
            }
            emails = stringBuilder.toString();
        }
        return emails;
    }
}
