package app.feed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.melvodex.iap.R;

import cards.CardRemover;

/**
 * Asks the user to confirm before the recommendation card is hidden.
 */
public final class HideRecommendClickListener implements View.OnClickListener{
    public final CardRemover recommendCallback;
    public final FeedRecommendDataModel model;
    public final FeedRecommendHost host;

    public HideRecommendClickListener(FeedRecommendHost host, FeedRecommendDataModel model, CardRemover recommendCallback) {
        this.host = host;
        this.model = model;
        this.recommendCallback = recommendCallback;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this.host.activity);
        builder1.i(R.string.showless);
        // Positive button hides the model and passes recommendCallback on so the card can be
        // removed.
        builder1.g( R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                FeedRecommendHost.hideRecommend(host, model,recommendCallback);
            }
        });
        // Negative button only dismisses the dialog, leaving the card in place.
        builder1.e(R.string.cancel, new DismissClickListener());
        builder1.a().show();
    }

    public static final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
