/*
 * Turns a card action into one click event for its card kind.
 */
package feedcard;

import com.melvodex.base.analytics.MelvodexTracker;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Tracks a card action as a click on the card kind (the action's name up to its first '_').
 */
public final class CardActionValidator {
    public static void track(CardActionName action, String element) {
        if (action == null) {
            return;
        }
        String name = action.name();
        // "FOLLOW_FORUM" tracks "FOLLOW". With no '_' (index -1) or a '_' at index 0, the whole
        // name is tracked; a null action tracks nothing.
        int end = name.indexOf('_');
        MelvodexTracker.getInstance().trackClick(end > 0 ? name.substring(0, end) : name, element);
    }
}
