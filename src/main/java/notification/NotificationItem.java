package notification;

/**
 * One entry of a notification list.
 */
public interface NotificationItem {
}
