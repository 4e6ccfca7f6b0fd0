/*
 * Receives the result of a follow action started by UserActionHandler. Each emitted value reloads
 * the fragment's forum status from ForumStatusStore by its id and redraws the list. Errors show a
 * toast only when they are TkRxException messages; other errors are dropped silently.
 */
package ui.people;

import com.melvodex.base.util.TkRxException;

import kotlinx.coroutines.e0_2;

import core.ForumStatusStore;
import app.forum.core.ToastUtils;

import rx.Subscriber;

public final class FollowSubscriber extends Subscriber {

    public final UserActionHandler listener;

    public FollowSubscriber(UserActionHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        //Do nothing
    }

    @Override
    public void onError(Throwable e) {
        if(e instanceof TkRxException)
            ToastUtils.showToast(listener.fragment.activity, ((TkRxException) e).getMsg());
    }

    @Override
    public void onNext(Object next) {
        listener.fragment.forumStatus = ForumStatusStore.Holder.INSTANCE.getForumStatus(listener.fragment.forumStatus.getId());
        listener.fragment.memberAdapter.notifyDataSetChanged();
        e0_2.z();
    }
}
