package app.trending;

import app.feed3.TrendingParser;
import app.feedmodel.FeedResult;

/**
 * Loads a trending list; the page comes back through a TrendingCallback.
 */
public final class TrendingLoader {

    public interface TrendingCallback extends TrendingParser.TrendingListener {
        /** The page, or null when it could not be loaded. */
        void onTrendingLoaded(FeedResult result);
    }
}
