package app.inbox;

/**
 * The inbox page as its rows' listeners see it; rows act on the page that hosts them.
 */
public interface InboxCallback {
}
