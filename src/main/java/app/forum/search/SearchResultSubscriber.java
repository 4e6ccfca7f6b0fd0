/*
 * Takes a search result and hands up to five of its users to every fragment of the search activity
 * through setFilteredList. A result whose query no longer matches the text in the search box is
 * not used, and the fragments receive an empty list instead.
 */
package app.forum.search;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;

import search.SearchResult;
import app.util4.CollectionUtils;
import rx.Subscriber;

public final class SearchResultSubscriber extends Subscriber {
  public final ForumSearchActivity activity;

  public SearchResultSubscriber(ForumSearchActivity activity) { this.activity = activity; }

  @Override
  public final void onCompleted() {}

  @Override
  public final void onError(Throwable e) {}

  @Override
  public final void onNext(Object searchResult1) {
    SearchResult searchResult = (SearchResult) searchResult1;
    ArrayList<UserBean> userBeans = new ArrayList<>();
    ForumSearchActivity searchActivity = activity;
    // Example: a result with 8 users for "ab" while the box still reads "ab" passes the first 5.
    // If the box now reads "abc", an empty list is passed.
    if (searchResult != null
        && CollectionUtils.isNotEmpty(
        searchResult.getUsers())
        && searchActivity.searchEditText.getText()
           .toString()
           .equals(searchResult.query)) {
      if (searchResult.getUsers() != null) {
        if (searchResult.getUsers().size() > 5) {
          userBeans = new ArrayList<>(searchResult.getUsers().subList(0, 5));
        } else {
          userBeans = new ArrayList<>(searchResult.getUsers());
        }
      }
    }

    // Fragments are updated even when the list is empty.
    if (CollectionUtils.isNotEmpty(searchActivity.fragments)) {
      for (SearchFragment fragment : searchActivity.fragments) {
        fragment.setFilteredList(userBeans);
      }
    }
  }
}
