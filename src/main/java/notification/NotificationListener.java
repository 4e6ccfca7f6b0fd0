/*
 * Receives row taps from a notification list by adapter position. The avatar and nested-item
 * defaults both fall back to onItemClick, so an implementer needs only the two abstract methods.
 */
package notification;

/**
 * Taps on the rows of a notification list, by row position.
 */
public interface NotificationListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    /** A tap on the row's avatar; a list opens the row as its tap does. */
    default void onAvatarClick(int position) {
        onItemClick(position);
    }

    /** A tap on an item nested in the row at position (a user of a grouped notification); a list opens the row. */
    default void onNestedItemClick(int position, int nestedPosition) {
        onItemClick(position);
    }
}
