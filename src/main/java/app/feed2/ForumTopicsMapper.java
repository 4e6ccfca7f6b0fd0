/*
 * Turns the result of an online-users fetch into an observable of one section of type 16. A failed
 * fetch becomes an empty section marked failed that keeps the error message and reason. A
 * successful fetch checks follow status for the returned users, and FirstFiveMapper then trims
 * that list to five.
 */
package app.feed2;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

import app.home.ForumHomeData;
import app.feed3.OnlineUsersFetcher.FetchResult;
import app.follow2.FollowStatusRepository;

public final class ForumTopicsMapper implements Func1 {
    public final FeedPresenter presenter;

    public ForumTopicsMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object fetchResult) {
        FetchResult result = (FetchResult) fetchResult;
        Observable observable;
        // The failure path still returns an observable, so callers flat-mapping this function get
        // a section either way.
        if (!result.success){
            ForumHomeData topicListItem = new ForumHomeData(16, presenter.forumStatus.getId(), new ArrayList<>());
            topicListItem.success = false;
            topicListItem.errorMessage = result.errorMessage;
            topicListItem.resultReason = result.resultReason;
            observable = Observable.just(topicListItem);
        } else {
            // A guest passes a null user id to the follow-status check.
            String currentUser = null;
            if (presenter.forumStatus.isLogin()) {
                currentUser = presenter.forumStatus.getUserId();
            }

            FollowStatusRepository repository = new FollowStatusRepository(presenter.context);
            observable = repository
                    .checkFollowStatus(result.users, presenter.forumStatus.getForumId(), currentUser)
                    .map(new FirstFiveMapper(this));
        }

        return observable;
    }
}
