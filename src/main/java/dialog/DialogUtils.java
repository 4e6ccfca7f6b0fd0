/*
 * Builds moderation dialogs without showing them, returning each AlertDialog for the caller to
 * show. The sign-in dialog builds its form in code and runs an asynchronous SignInAction when
 * confirmed.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;

import app.forum.core.ToastUtils;
import callback.Callback;

/**
 * Dialogs that moderation shows.
 */
public final class DialogUtils {
    /** Tells that banning the user also deletes all their posts. */
    public static AlertDialog createDeletePostsDialog(Context context, String username) {
        // The user name fills the placeholder in delete_posts_when_ban_info; the positive button
        // has no listener, so it only dismisses.
        return new AlertDialog.Builder(context).setTitle(R.string.delete_when_ban)
                .setMessage(context.getString(R.string.delete_posts_when_ban_info, username))
                .setPositiveButton(R.string.dlg_positive_button, null).create();
    }

    /** Asks for the forum user name and password; a successful sign-in runs the callback. */
    public static AlertDialog createSignInDialog(Activity activity, ForumStatus forumStatus, Callback callback) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(activity);
        name.setHint(R.string.ob_username);
        EditText password = new EditText(activity);
        password.setHint(R.string.ob_password);
        // TYPE_TEXT_VARIATION_PASSWORD hides the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(name);
        form.addView(password);
        // Both fields are read when the button is tapped, not when the dialog is built. The dialog
        // closes on that tap, before the sign-in answers, so a failed attempt needs the dialog
        // opened again.
        return new AlertDialog.Builder(activity).setTitle(R.string.onboarding_login).setView(form)
                .setPositiveButton(R.string.onboarding_login, (dialog, which) ->
                        new SignInAction(activity, forumStatus, MelvodexEngine.CallMethod.ASNC).signIn(
                                name.getText().toString(), password.getText().toString(), false, false, false, false,
                                new SignInAction.SignInCallback() {
                                    @Override
                                    public void onSuccess(ForumStatus status) {
                                        // Runs only after sign-in succeeds; the returned
                                        // ForumStatus is not passed on.
                                        callback.run();
                                    }

                                    @Override
                                    public void onError(int code, String res, String message) {
                                        // The toast shows res, the second argument, not message.
                                        ToastUtils.showToast(activity, res);
                                    }
                                }, null))
                .setNegativeButton(R.string.cancel, null).create();
    }
}
