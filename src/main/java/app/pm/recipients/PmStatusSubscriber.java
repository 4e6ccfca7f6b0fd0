/*
 * Handles the ForumStatus loaded when a recipient is chosen in RecipientsFragment. A logged-out
 * forum gets a login dialog. A logged-in forum that allows private messages opens the conversation
 * or private message screen for that user; any other logged-in forum shows the fragment's
 * cannot-send notice. Both terminal callbacks dismiss the fragment's shared loading dialog, the
 * one ShowLoadingAction opens. The chosen user and forum id are written back into the fragment's
 * fields.
 */
package app.pm.recipients;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Window;

import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import app.forum.core.ToastUtils;

import notification.CancelClickListener;
import rx.Subscriber;

public final class PmStatusSubscriber extends Subscriber {
    public final RecipientsFragment owner;
    public final UserBean user;

    public PmStatusSubscriber(RecipientsFragment fragment, UserBean user) {
        this.owner = fragment;
        this.user = user;
    }

    @Override
    public void onCompleted() {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {

        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }

        // A TkRxException supplies its own message; other errors get the generic network error
        // toast.
        if (e instanceof TkRxException) {
            TkRxException ex = (TkRxException) e;
            ToastUtils.showToast(owner.activity, ex.getMsg());
        } else {
            ToastUtils.showToast(owner.activity, R.string.ob_silent_register_network_err_tip);
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast lets null through, and null is handled by the network error branch at the end.
        ForumStatus forumStatus = (ForumStatus) o;
        if (forumStatus != null) {
            if (!forumStatus.isLogin()) {
                // ask the user to log in to the forum first
                if (!owner.activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                    builder.setMessage(owner.getString(R.string.login_pm));
                    // The login button is handled by RemoteTokenAction with this fragment and
                    // status; cancel uses a CancelClickListener.
                    builder.setPositiveButton(owner.getString(R.string.onboarding_login), new RemoteTokenAction(owner,forumStatus));
                    builder.setNegativeButton(owner.getString(R.string.cancel), new CancelClickListener());
                    Dialog dialog = builder.create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
            } else {
                if (forumStatus.isCanSendPm()) {
                    if (forumStatus.isSupportConversation()) {
                        // Passes the selected user and null as the last argument, whereas
                        // ForumSelectFragment passes no user and 0.
                        CreateMessageActivity.startConversation(owner.activity,user,forumStatus.getId(),null);
                    } else {
                        CreateMessageActivity.startPrivateMessage(owner.activity,user,forumStatus.getId(),null);
                    }
                    // The picker activity finishes once a compose screen is started, so it is not
                    // returned to.
                    owner.activity.finish();
                } else {
                    owner.showCannotSendPm();
                }
            }
            // remembered so the request can be retried after login
            owner.selectedUser = user;
            owner.selectedForumId = forumStatus.getId();
        } else {
            ToastUtils.showToast(owner.activity, R.string.ob_silent_register_network_err_tip);
        }
    }
}
