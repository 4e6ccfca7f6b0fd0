/*
 * Called when a group's "view all" is tapped, with the group item and its flat position.
 */
package callbacks;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Gets the "view all" of a group of a member list, with the group's item and flat position.
 */
public interface NoOpSignInListener {
    void onViewAllClicked(CardActionName cardActionName, Object cardBean, int groupPosition);
}
