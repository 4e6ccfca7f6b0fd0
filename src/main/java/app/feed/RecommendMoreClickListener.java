/*
 * Click listener for a recommendation card's "more" control. It shows a confirm dialog whose title
 * and positive label depend on whether the model has a forum name. The positive button hands the
 * card to RecommendCardHolder.onCardHandled, the same step that RecommendDataClickListener ends
 * with. Cancel only closes the dialog and leaves the card in place.
 */
package app.feed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.feedcard.RecommendCardCallback;
import app.forum.core.StringUtils;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.socialknowledge.airforums.R;

public final class RecommendMoreClickListener implements View.OnClickListener {
    public final RecommendCardHolder holder;
    public final FeedRecommendDataModel model;
    public final RecommendCardCallback callback;

    public RecommendMoreClickListener(RecommendCardHolder holder, FeedRecommendDataModel model, RecommendCardCallback callback) {
        this.holder = holder;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
        // The title view is inflated with no parent because it is used as the dialog's custom
        // title.
        View view = LayoutInflater.from(holder.context).inflate(R.layout.feedcard_dialog_title_textview, null);
        TextView tv = view.findViewById(R.id.feedcard_dialog_title);
        String topicName = model.getForumName();
        // For example, the name Cats gives the leftright_card_moredialog_title text filled with
        // "Cats" in quotes and a dismiss button, while an empty name gives the showless title and
        // a yes button.
        boolean hasName = !StringUtils.isEmpty(topicName);
        final int positiveTextRes = hasName ? com.melvodex.iap.R.string.dismiss : com.melvodex.iap.R.string.yes;
        tv.setText(hasName ? holder.context.getString(com.melvodex.iap.R.string.leftright_card_moredialog_title,
                "\"" + topicName + '"') : holder.context.getString(com.melvodex.iap.R.string.showless));

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(holder.context);
        builder.setCustomTitle(view);
        builder.setPositiveButton(positiveTextRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // Confirming hands the card to onCardHandled; the dialog closes through the
                // builder's default button handling.
                RecommendCardHolder.onCardHandled(holder, model, callback);
            }
        });
        builder.setNegativeButton(com.melvodex.iap.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
