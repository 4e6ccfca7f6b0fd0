package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives actions taken on a feed card.
 */
public interface CardActionListener {

    /**
     * Called with the action taken and the card's adapter position.
     */
    void onCardAction(CardActionName actionName, int position);
}
