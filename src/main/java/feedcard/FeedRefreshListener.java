/*
 * A single callback with no arguments; the implementer decides how to reload.
 */
package feedcard;

/**
 * Asked to reload the whole feed, for example by a card's retry button.
 */
public interface FeedRefreshListener {
    void onRefresh();
}
