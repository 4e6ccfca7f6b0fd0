/*
 * Click listener for a recommendation card's action button. It gets the user ids from the model's
 * data list through EventLogger.getUserIds. When that string is not empty, it asks
 * FollowUserAction to follow those users. In every case it then hands the card to
 * RecommendCardHolder.onCardHandled.
 */
package app.feed;

import android.view.View;

import app.feed3.FollowUserAction;
import app.feedcard.RecommendCardCallback;
import app.forum.core.StringUtils;
import logging.EventLogger;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;

public final class RecommendDataClickListener implements View.OnClickListener {
    public final RecommendCardHolder holder;
    public final FeedRecommendDataModel model;
    public final RecommendCardCallback callback;

    public RecommendDataClickListener(RecommendCardHolder holder, FeedRecommendDataModel model, RecommendCardCallback callback) {
        this.holder = holder;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        final String addUserId = EventLogger.getUserIds(model.getDataList());
        if (!StringUtils.isEmpty(addUserId)) {
            FollowUserAction followUserAction = new FollowUserAction(holder.context);
            // The follow callback is empty, and onCardHandled runs right away without waiting for
            // the follow request to finish.
            followUserAction.followUsers2(addUserId, new FollowUserAction.FollowCallback() {
                @Override
                public void onFollowed() {

                }
            });
        }
        RecommendCardHolder.onCardHandled(holder, model, callback);
    }
}
