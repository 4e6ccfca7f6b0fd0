/*
 * Plain mutable holder filled field by field; the lists and the boxed totalPostNum stay null until
 * set.
 */
package model;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

/**
 * The answer to a topic search or to a user's topics/replies request.
 */
public class TopicSearchResult {
    public boolean success;
    public String resultText;
    /** The server's search id; the next page is asked with it. */
    public String searchIdData;
    public int totalTopicNum;
    public Integer totalPostNum;
    public ArrayList<Topic> topics;
    public ArrayList<Topic> posts;
}
