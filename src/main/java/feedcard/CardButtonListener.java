/*
 * Called once per tap, with the action, the tapped item and its position.
 */
package feedcard;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives a tap on a card's own views: the card, its avatars, its follow and more buttons.
 */
public interface CardButtonListener {
    void onCardButtonClick(CardActionName action, Object item, int position);
}
