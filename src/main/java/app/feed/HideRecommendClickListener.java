/*
 * Asks for confirmation before hiding a recommendation card. A click builds an alert dialog titled
 * with the show-less text. Its positive button hands the holder, model and callback to
 * RecommendCardHolder.onCardHandled, and its negative button only dismisses the dialog. Nothing
 * happens to the card unless the user confirms.
 */
package app.feed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.melvodex.iap.R;

import app.feedcard.RecommendCardCallback;

public final class HideRecommendClickListener implements View.OnClickListener{
    public final RecommendCardCallback recommendCallback;
    public final FeedRecommendDataModel model;
    public final RecommendCardHolder host;

    public HideRecommendClickListener(RecommendCardHolder host, FeedRecommendDataModel model, RecommendCardCallback recommendCallback) {
        this.host = host;
        this.model = model;
        this.recommendCallback = recommendCallback;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this.host.context);
        builder1.setTitle(R.string.showless);
        builder1.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                RecommendCardHolder.onCardHandled(host, model,recommendCallback);
            }
        });
        builder1.setNegativeButton(R.string.cancel, new DismissClickListener());
        builder1.create().show();
    }

    public static final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
