/*
 * Has a single method, so the callbacks built on it can be written as lambdas.
 */
package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Takes an action of the card at an adapter position.
 */
public interface ActionHandler {
    void onAction(CardActionName action, int position);
}
