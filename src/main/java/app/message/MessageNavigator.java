package app.message;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;

import app.forum.core.ToastUtils;

/**
 * Opens the composer for a message to a forum user: a conversation where the forum has them,
 * else a private message. Mode 1 comes from the global member picker, 2 from a group's page.
 */
public final class MessageNavigator {

    public static void open(Activity activity, ForumStatus forumStatus, UserBean user, int mode, Integer trackEventValue) {
        if (!forumStatus.isLogin()) {
            ToastUtils.showToast(activity, R.string.login_pm);
        } else if (!forumStatus.isCanSendPm()) {
            ToastUtils.showToast(activity, R.string.no_permission_pm);
        } else if (forumStatus.isSupportConversation()) {
            CreateMessageActivity.startConversation(activity, user, forumStatus.getId(), trackEventValue);
        } else {
            CreateMessageActivity.startPrivateMessage(activity, user, forumStatus.getId(), trackEventValue);
        }
    }
}
