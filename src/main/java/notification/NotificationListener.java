package notification;

/**
 * Taps on the rows of a notification list, by row position.
 */
public interface NotificationListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onAvatarClick(int position);

    /** A tap on an item nested in the row at position (a user of a grouped notification). */
    void onNestedItemClick(int position, int nestedPosition);
}
