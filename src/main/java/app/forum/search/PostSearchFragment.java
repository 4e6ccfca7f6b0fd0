package app.forum.search;

/**
 * The forum search screen's tab of posts.
 */
public abstract class PostSearchFragment extends SearchFragment {
}
