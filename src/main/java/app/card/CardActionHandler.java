/*
 * Extends CardActionListener with a way to remove a card, plus three hooks whose defaults do
 * nothing, so an implementer overrides only the hooks it needs.
 */
package app.card;

import app.feed.CardActionListener;

/**
 * An adapter whose cards act on themselves: a card action, removing a card, and what follows.
 */
public interface CardActionHandler extends CardActionListener {
    void removeItem(Object item);

    /** The list became empty. */
    default void onEmpty() {
    }

    default void refresh() {
    }

    /** An action started from a card (a follow, a menu item) finished successfully. */
    default void onActionCompleted() {
    }
}
