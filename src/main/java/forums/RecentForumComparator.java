/*
 * Sorts forums in descending order of one field chosen by the order string: last-visit time for
 * "recent", and list order for anything else, including null.
 */
package forums;

import com.melvodex.base.model.MelvodexForum;

import java.util.Comparator;

/**
 * Sorts forums in the given order: "recent" puts the last visited first; any other order puts the
 * higher list order first.
 */
public final class RecentForumComparator implements Comparator<MelvodexForum> {
    public final String order;

    public RecentForumComparator(String order) {
        this.order = order;
    }

    @Override
    public int compare(MelvodexForum a, MelvodexForum b) {
        // Comparing b to a puts the larger value first.
        if ("recent".equals(order)) {
            return Long.compare(b.getLastVisitTimestamp(), a.getLastVisitTimestamp());
        }
        return Long.compare(b.getListOrder(), a.getListOrder());
    }
}
