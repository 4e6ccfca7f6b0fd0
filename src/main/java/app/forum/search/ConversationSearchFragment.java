package app.forum.search;

/**
 * The forum search screen's tab of topics; searchType 0 searches their text, 2 their titles.
 */
public abstract class ConversationSearchFragment extends SearchFragment {
    public int searchType;
}
