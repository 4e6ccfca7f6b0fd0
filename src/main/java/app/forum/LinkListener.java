package app.forum;

/**
 * Callback interface for receiving a link string.
 * 
 * @see ForumLinkCallback
 */
public interface LinkListener {

    /**
     * May be called with an empty string when no link was returned.
     */
    void onLinkReady(String link);
}
