package state;

/**
 * What a post row keeps across binds, by post id.
 */
public final class PostItemState {
}
