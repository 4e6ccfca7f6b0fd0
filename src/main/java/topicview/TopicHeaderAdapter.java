package topicview;

import app.feed.FeedListAdapter;

/**
 * The list adapter of a topic's header cards; loading rows use the card skeleton.
 */
public abstract class TopicHeaderAdapter extends FeedListAdapter {
}
