/*
 * Holds the views of a recommendation card. Each bind fills in the forum name and a comma-joined
 * list of user names. It also gives the three buttons new listeners that all carry the card's
 * model and the same callback. onCardHandled is the shared exit that hands the model to that
 * callback.
 */
package app.feed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;

import app.feedcard.RecommendCardCallback;

/**
 * A card recommending a forum's people to follow: a follow-all button, a more button (dismiss)
 * and a close button (show less).
 */
public final class RecommendCardHolder extends RecyclerView.ViewHolder {
    public final Activity context;
    public final RecommendCardCallback callback;
    public final TextView title;
    public final TextView users;
    public final View followAll;
    public final View more;
    public final View close;

    public RecommendCardHolder(View itemView, RecommendCardCallback callback) {
        super(itemView);
        // The cast assumes the item view was inflated with an Activity context; any other context
        // throws ClassCastException here.
        context = (Activity) itemView.getContext();
        this.callback = callback;
        title = itemView.findViewById(R.id.feed_card_title);
        users = itemView.findViewById(R.id.recommend_card_users);
        followAll = itemView.findViewById(R.id.recommend_card_follow_all);
        more = itemView.findViewById(R.id.recommend_card_more);
        close = itemView.findViewById(R.id.recommend_card_close);
    }

    public void bind(FeedRecommendDataModel model) {
        // The feeds share one pool of holders: the card answers to the adapter that binds it.
        RecommendCardCallback callback = getBindingAdapter() instanceof RecommendCardCallback ? (RecommendCardCallback) getBindingAdapter() : this.callback;
        title.setText(model.getForumName());
        // The separator is added only between entries: users ann and bob give "ann, bob". An empty
        // list leaves the text blank.
        StringBuilder names = new StringBuilder();
        for (UserBean user : model.getDataList()) {
            names.append(names.length() == 0 ? "" : ", ").append(user.getForumUsername());
        }
        users.setText(names);
        // Listeners are replaced on every bind, so a recycled holder never acts on a model it
        // showed earlier.
        followAll.setOnClickListener(new RecommendDataClickListener(this, model, callback));
        more.setOnClickListener(new RecommendMoreClickListener(this, model, callback));
        close.setOnClickListener(new HideRecommendClickListener(this, model, callback));
    }

    /** The user followed, dismissed or hid the card: it leaves the feed. */
    public static void onCardHandled(RecommendCardHolder holder, FeedRecommendDataModel model, RecommendCardCallback callback) {
        // With a null callback the card stays in the feed.
        if (callback != null) {
            callback.onCardHandled(model);
        }
    }
}
