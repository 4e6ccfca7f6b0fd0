/*
 * Shows a yes/cancel dialog asking whether to show less of a card. Yes hands the card's position,
 * action name, interested ids, adapter and a preferences editor to CardDismissClickListener, and
 * cancel uses NoOpClickListener.
 */
package app.feed2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.iap.R;

import base.BaseActivity;
import app.feed.FeedAdapter;

public final class ShowLessDialog {

    public static void showConfirmDialog(BaseActivity activity, CardActionName cardActionName, int position, String interestedObjectIds, FeedAdapter feedAdapter) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The editor is opened before the dialog is shown. This method writes nothing with it, so
        // any changes are left to the yes listener.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.showless);
        builder.setPositiveButton(R.string.yes, new CardDismissClickListener(position, activity, editor, cardActionName, feedAdapter, interestedObjectIds));
        builder.setNegativeButton(R.string.cancel, new NoOpClickListener());
        builder.create().show();
    }
}
