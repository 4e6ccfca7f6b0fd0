/*
 * Called with the header action, the card's item and its position.
 */
package feedcard;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives the header actions of a trending or gallery card (see more, view all).
 */
public interface TrendingCardListener {
    void onTrendingCardAction(CardActionName action, Object item, int position);
}
