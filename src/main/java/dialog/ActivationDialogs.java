/*
 * Builds the two activation dialogs: showLoginPrompt shows its dialog at once, while create
 * returns an unshown dialog that the caller must show.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvodex.iap.R;

/**
 * The dialogs of an account activation notice: sign in first, or confirm the account's email.
 */
public final class ActivationDialogs {

    public static void showLoginPrompt(Activity activity, DialogInterface.OnClickListener onSignIn) {
        // Cancel only dismisses the dialog; onSignIn runs only on the sign-in button.
        new AlertDialog.Builder(activity).setMessage(R.string.activation_login_tip)
                .setPositiveButton(R.string.ob_sign_in, onSignIn)
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static AlertDialog create(Activity activity) {
        // The positive button has no listener, so a tap just dismisses the dialog.
        return new AlertDialog.Builder(activity).setTitle(R.string.activation_title)
                .setMessage(R.string.activation_message)
                .setPositiveButton(R.string.dlg_positive_button, null).create();
    }
}
