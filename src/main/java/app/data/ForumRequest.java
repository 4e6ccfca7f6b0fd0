/*
 * A plain holder of three strings, all public and null until a caller sets them.
 */
package app.data;

/**
 * The topic a list of suggestions was made for: its id, its canonical address and the link asked
 * about.
 */
public class ForumRequest {
    public String url;
    public String canonicalUrl;
    public String topicId;
}
