package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;

/**
 * Dialogs that moderation shows.
 */
public final class DialogUtils {
    /** Tells that banning the user also deletes all their posts. */
    public static AlertDialog createDeletePostsDialog(Context context, String username) {
        return new AlertDialog.Builder(context).setTitle(R.string.delete_when_ban)
                .setMessage(context.getString(R.string.delete_posts_when_ban_info, username))
                .setPositiveButton(R.string.dlg_positive_button, null).create();
    }
}
