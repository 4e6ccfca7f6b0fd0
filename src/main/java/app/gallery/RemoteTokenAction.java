package app.gallery;

import rx.Observable;

/**
 * The screen a subforum's menu acts for: work started from the menu ends with the screen, and the
 * screen hears of each action taken (0 follow, 1 unfollow, 2 mark read).
 */
public interface RemoteTokenAction {
    <T> Observable.Transformer<T, T> lifecycleTransformer();

    void onSytariaAction(int action);
}
