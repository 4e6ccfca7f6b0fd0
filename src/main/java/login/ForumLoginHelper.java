/*
 * Builds a two-field dialog on the given context; on submit it runs an asynchronous sign-in whose
 * callbacks update shared forum state. login is the entry point, and signIn is what its submit
 * button triggers. The context must be an Activity, because a success casts it to one to bind the
 * user.
 */
package login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.AddAccountAction;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.socialknowledge.airforums.R;

import app.feed3.UserBinder;
import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import rx.functions.Action1;

/**
 * Signs a guest in to a forum: asks for the forum account's user name and password, then calls the
 * forum's login. A success keeps the signed-in status, joins the forum's user to the app account
 * and posts login_request for the forum, so a screen waiting on it can repeat its request; the
 * callback hears the outcome either way.
 */
public final class ForumLoginHelper {
    public final Context context;
    /** Shown above the fields when set, e.g. why the forum wants a member. */
    public String message;

    public interface LoginCallback {
        void onLoginResult(boolean success, ForumStatus forumStatus, String errorMessage, String resultUrl, boolean passwordCorrect);
    }

    public ForumLoginHelper(Context context) {
        this.context = context;
    }

    public void login(ForumStatus forumStatus, LoginCallback callback) {
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        EditText userName = new EditText(context);
        userName.setHint(R.string.username);
        EditText password = new EditText(context);
        password.setHint(R.string.password);
        // Masks the password field, while the user name stays plain text.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fields.addView(userName);
        fields.addView(password);
        // Without a custom message the dialog shows the forum's name; the fields are read only
        // when submit is pressed, so they hold whatever was typed by then.
        new AlertDialog.Builder(context).setTitle(R.string.forum_login_title)
                .setMessage(StringUtils.isEmpty(message) ? forumStatus.melvodexForum.getName() : message)
                .setView(fields)
                .setPositiveButton(R.string.submit, (dialog, which) ->
                        signIn(forumStatus, userName.getText().toString(), password.getText().toString(), callback))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void signIn(ForumStatus forumStatus, String userName, String password, LoginCallback callback) {
        // ASNC makes the call asynchronous, and its outcome arrives only through the
        // SignInCallback below.
        new SignInAction(context, forumStatus, MelvodexEngine.CallMethod.ASNC).signIn(userName, password, false, false, false, false,
                new SignInAction.SignInCallback() {
                    @Override
                    public void onSuccess(ForumStatus status) {
                        // Stores the signed-in status before the event is posted.
                        ForumNavigator.Holder.INSTANCE.update(status);
                        EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|login_request");
                        // The forum id goes in under forumid, value first as put expects.
                        event.put(status.getId(), "forumid");
                        kotlinx.coroutines.e0_2.q(event);
                        // The forum's user is bound to the app account, then the account lists the forum with that user.
                        Action1<Object> addAccount = result -> new AddAccountAction(context).addAccountFromForum(status.melvodexForum,
                                status.getRegisterEmail(), status.melvodexForum.getChannel(), 0);
                        // Both the success and the error of binding run addAccount, so the account
                        // step happens whatever the bind result; the cast fails unless the context
                        // is an Activity.
                        new UserBinder((Activity) context).bindUser(status).subscribe(addAccount::call, addAccount::call);
                        // A null callback is allowed, and on success nothing else is shown.
                        if (callback != null) {
                            callback.onLoginResult(true, status, null, null, true);
                        }
                    }

                    @Override
                    public void onError(int code, String res, String resultUrl) {
                        if (callback != null) {
                            // Errors report the original status rather than a signed-in one, and
                            // passwordCorrect is always false here.
                            callback.onLoginResult(false, forumStatus, res, resultUrl, false);
                        } else {
                            // Without a callback the server text is shown as a toast, or a generic
                            // failure message when that text is empty.
                            ToastUtils.showToast(context, StringUtils.isEmpty(res) ? context.getString(R.string.login_forum_fail) : res);
                        }
                    }
                }, null);
    }
}
