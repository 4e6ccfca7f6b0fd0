package app.model;

/**
 * The follow service's answer to a follow or unfollow.
 */
public final class FollowResult {
    public boolean success;
    public String description;
}
