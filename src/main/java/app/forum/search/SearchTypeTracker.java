/*
 * Subscriber for search keywords. Each keyword goes to the search fragment on the view pager's
 * current page along with the instant search flag. A search event is then logged with a Type
 * property naming that fragment's kind; errors and completion are ignored.
 */
package app.forum.search;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.analytics.MelvodexTracker;

import rx.Subscriber;

public final class SearchTypeTracker extends Subscriber {
  public final ForumSearchActivity activity;

  public SearchTypeTracker(ForumSearchActivity activity) { this.activity = activity; }

  @Override
  public final void onCompleted() {}

  @Override
  public final void onError(Throwable e) {}

  @Override
  public final void onNext(Object keyword) {
    ForumSearchActivity searchActivity = activity;

    SearchFragment fragment = searchActivity.fragments.get(searchActivity.viewPager.getCurrentItem());
    fragment.search((String) keyword, ForumSearchActivity.instantSearch);

    // The fragment is looked up a second time after the search, and the logged type comes from
    // this lookup.
    SearchFragment mSearchFragment = searchActivity.fragments.get(searchActivity.viewPager.getCurrentItem());

    // Type stays empty for unlisted fragments and for a ConversationSearchFragment whose
    // searchType is neither 0 nor 2. Example: searchType 2 logs Title; searchType 1 logs an empty
    // type.
    String type = "";
    if (mSearchFragment instanceof ConversationSearchFragment) {
      int searchType = ((ConversationSearchFragment) mSearchFragment).searchType;
      if (searchType == 0) {
        type = "Topic";
      } else if (searchType == 2) {
        type = "Title";
      }
    } else if (mSearchFragment instanceof SytariaSearchFragment) {
      type = "Sytaria";
    } else if (mSearchFragment instanceof PostSearchFragment) {
      type = "Post";
    } else if (mSearchFragment instanceof UserSearchFragment) {
      type = "User";
    }

    MelvodexTracker.getInstance().trackEventWithProperty("Forum Search: Search", "Type", type);
  }
}
