/*
 * Holds four string fields; the only constructor sets each of them to an empty string, and because
 * they are final they never change.
 */
package app.blog.feed;

public final class DefaultStrings {
    public final String label;
    public final String subtitle;
    public final String iconUrl;
    public final String summary;

    public DefaultStrings() { label = ""; subtitle = ""; iconUrl = ""; summary = ""; }
}
