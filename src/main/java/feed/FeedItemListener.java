/*
 * Implemented by whatever owns a card list; positions index that list, while removeItem takes the
 * item itself rather than a position.
 */
package feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives what is done on a card of a list: an action at a position, an item to drop, and a
 * request to redraw.
 */
public interface FeedItemListener {
    void onCardAction(CardActionName action, int position);

    void removeItem(Object item);

    void refresh();
}
