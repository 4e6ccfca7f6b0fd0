package app.link;

/**
 * What a resolved link points at, as far as its tracking goes.
 */
public class LinkInfo {
    /** Set where opening the link must not be tracked. */
    public boolean skipTracking;
    /** The event name tracked when the link opens; empty tracks the default event. */
    public String trackingName;
}
