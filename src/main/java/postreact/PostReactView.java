/*
 * The calls a reaction list screen offers its presenter: what to load (reaction type, post, host
 * activity) and how to show the loading, paging, empty and filled states.
 */
package postreact;

import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.forum.thread.react.PostReactType;

import java.util.List;

import base.ForumActivity;

/**
 * A list of the users who gave a post one kind of reaction.
 */
public interface PostReactView {
    PostReactType getReactType();

    ForumActivity getHostContext();

    PostData post();

    void showLoading();

    void setLoaded(boolean loaded);

    void showLoadMore();

    void hideLoadMore();

    void showEmpty();

    /** Users (UserBean) or award entries. */
    void setUsers(List<?> users);

    void addUsers(List<?> users);
}
