/*
 * Receives a named card action with its data item and adapter position.
 */
package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public interface CardActionListener2 {
    void onCardAction(CardActionName cardActionName, Object dataItem, int adapterPosition);
}
