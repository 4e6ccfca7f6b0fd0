/*
 * Called with the action, the cell's item and the cell's position.
 */
package feedcard;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives a tap on one cell inside a card's nested list.
 */
public interface CardCellListener {
    void onCardCellClick(CardActionName action, Object item, int position);
}
