/*
 * Base for presenters of a reaction-user list. It keeps the PostReactView given at construction,
 * reachable through view(). Loading, paging, profile opening, following and teardown are left to
 * subclasses.
 */
package postreact;

import com.melvodex.base.model.UserBean;

/**
 * Loads a reaction list into its view.
 */
public abstract class BaseReactPresenter {
    private final PostReactView view;

    public BaseReactPresenter(PostReactView view) {
        this.view = view;
    }

    public PostReactView view() {
        return view;
    }

    public abstract void loadInitial();

    /** isPullToRefresh adds the next page; otherwise the list starts over. */
    public abstract void loadUsers(boolean isPullToRefresh);

    public abstract boolean canLoadMore();

    public abstract void openUserProfile(UserBean bean);

    public abstract void toggleFollow(UserBean bean, int subscribe);

    public abstract void onDestroy();
}
