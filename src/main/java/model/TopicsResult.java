/*
 * Mutable page holder; prefixes is a raw list, so whoever reads it must cast each element.
 */
package model;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

/**
 * A page of a forum's topics, with what the user may do there (post, upload, prefixes).
 */
public class TopicsResult {
    public ArrayList<Topic> topics;
    /** Search key or forum id the page was asked for. */
    public String key;
    public long timestamp;
    public boolean canPost;
    public boolean canUpload;
    public boolean prefixRequired;
    public int maxAttachment;
    /** The forum's topic prefixes (PrefixItem). */
    public ArrayList prefixes;

    /**
     * Returns the same raw list, not a copy.
     */
    public ArrayList getPrefixes() {
        return prefixes;
    }
}
