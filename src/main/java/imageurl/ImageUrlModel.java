/*
 * A plain holder for a url and a forum id. toString returns only the url, so two models with the
 * same url but different forumIds print the same.
 */
package imageurl;

/**
 * An image to load by its web address; forumId is the forum it belongs to (0 for none).
 */
public class ImageUrlModel {
    public final String url;
    public final int forumId;

    public ImageUrlModel(String url, int forumId) {
        this.url = url;
        this.forumId = forumId;
    }

    @Override
    public String toString() {
        return url;
    }
}
