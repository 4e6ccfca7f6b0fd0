/*
 * Handles a follow state emitted after a follow button tap from UserItemListener; it ignores the
 * emitted value itself and any error. Each emission reloads the fragment's forum status, redraws
 * the tapped row and logs a search result click.
 */
package app.forum.search;

import com.melvodex.base.analytics.MelvodexTracker;

import app.forum.core.ForumNavigator;
import rx.Subscriber;

public final class FollowStateSubscriber extends Subscriber {
  public final UserItemListener adapterListener;
  public final int position;

  public FollowStateSubscriber(UserItemListener listener, int position) {
    this.adapterListener = listener;
    this.position = position;
  }

  @Override
  public final void onCompleted() {}

  @Override
  public final void onError(Throwable e) {}

  @Override
  public final void onNext(Object followState) {
    UserSearchFragment fragment = adapterListener.fragment;
    // Replaces the fragment's forum status with the one held in ForumNavigator's holder for the
    // same id before the row is redrawn.
    fragment.forumStatus =
        ForumNavigator.Holder.INSTANCE.getForumStatus(fragment.forumStatus.getId());
    adapterListener.fragment.adapter.notifyItemChanged(position);
    MelvodexTracker.getInstance().trackEventWithProperty("Forum Search: Search Result Click", "Type", "User");
  }
}
