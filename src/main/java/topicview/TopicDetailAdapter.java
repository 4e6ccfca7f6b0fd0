package topicview;

import app.feed.FeedListAdapter;

/**
 * The list adapter of a topic's posts; loading rows use the card skeleton.
 */
public abstract class TopicDetailAdapter extends FeedListAdapter {
}
