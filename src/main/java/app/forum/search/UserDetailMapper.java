package app.forum.search;

import app.feed3.OnlineUsersFetcher.FetchResult;
import app.follow2.FollowStatusRepository;
import rx.Observable;
import rx.functions.Func1;

/**
 * Fills in, for the users a member search found, whether the user follows each of them.
 */
public final class UserDetailMapper implements Func1<FetchResult, Observable<FetchResult>> {
    public final UserSearchFragment fragment;
    public final String forumId;

    public UserDetailMapper(UserSearchFragment fragment, String forumId) {
        this.fragment = fragment;
        this.forumId = forumId;
    }

    @Override
    public Observable<FetchResult> call(FetchResult result) {
        if (result.users == null || result.users.isEmpty()) {
            return Observable.just(result);
        }
        return new FollowStatusRepository(fragment.activity)
                .checkFollowStatus(result.users, forumId, fragment.forumStatus.isLogin() ? fragment.forumStatus.getUserId() : null)
                .map(new UserListMapper(result));
    }
}
