package app.forum;

/**
 * The settings of a search a forum request runs with.
 */
public final class SearchSettings {
}
