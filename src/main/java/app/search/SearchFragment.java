package app.search;

import android.app.Activity;

import com.melvodex.base.model.UserBean;

import java.util.Collection;

import rx.functions.Func1;

/**
 * Maps a list of followed users to whether the given user is among them.
 */
public final class SearchFragment implements Func1<Object, Boolean> {
    public final UserBean userBean;
    public final Activity activity;

    public SearchFragment(UserBean userBean, Activity activity) {
        this.userBean = userBean;
        this.activity = activity;
    }

    @Override
    public Boolean call(Object users) {
        if (users instanceof Collection) {
            for (Object user : (Collection) users) {
                if (user instanceof UserBean && ((UserBean) user).getFuid() == userBean.getFuid()) {
                    return true;
                }
            }
        }
        return false;
    }
}
