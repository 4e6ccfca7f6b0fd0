package app.forum.search;

/**
 * The forum search screen's tab of subforums.
 */
public abstract class SytariaSearchFragment extends SearchFragment {
}
