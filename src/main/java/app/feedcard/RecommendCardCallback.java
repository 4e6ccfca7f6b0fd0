/*
 * A callback with one method, which receives the card's data model once the user has dealt with
 * it.
 */
package app.feedcard;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;

/**
 * Told when the user is done with a recommendation card (followed, dismissed or hidden it).
 */
public interface RecommendCardCallback {
    void onCardHandled(FeedRecommendDataModel model);
}
