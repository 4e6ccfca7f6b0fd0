package app.model;

/**
 * A discussion the user hid from the feed.
 */
public class IgnoredTopic {
    public String topicTitle;
}
