/*
 * Lets a card's nested list report an action on one item to its owner.
 */
package cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives an action taken on an item nested in a card, with the item and its adapter position.
 */
public interface CardActionListener {
    void onCardAction(CardActionName action, Object item, int position);
}
