/*
 * Immutable record of one award, fixed at construction.
 */
package notification;

import com.melvodex.base.model.UserBean;

/**
 * An award given on a post: who gave it to whom, its message, icon and time.
 */
public class AwardNotification implements NotificationItem {
    public final UserBean awardedBy;
    public final UserBean receivedBy;
    public final CharSequence message;
    public final int iconRes;
    /**
     * timeAgo is ready-made display text, while time holds the raw value.
     */
    public final String timeAgo;
    public final long time;

    public AwardNotification(UserBean awardedBy, UserBean receivedBy, CharSequence message, int iconRes, String timeAgo, long time) {
        this.awardedBy = awardedBy;
        this.receivedBy = receivedBy;
        this.message = message;
        this.iconRes = iconRes;
        this.timeAgo = timeAgo;
        this.time = time;
    }

    @Override
    public String toString() {
        // Joins message and timeAgo with a middle dot, e.g. "Liked" and "2h" give "Liked · 2h"; a
        // null part prints as null.
        return message + " · " + timeAgo;
    }
}
