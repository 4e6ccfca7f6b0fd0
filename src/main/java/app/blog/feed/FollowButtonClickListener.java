/*
 * Follows a forum from the owner's list when its FollowButton is tapped. The button switches to
 * followed at once, and a follow request goes out through ForumRecommender; a true result
 * refreshes the owner's list. Separately, 500 ms later, the forum is removed from the owner's
 * forums whatever the request returned.
 */
package app.blog.feed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.FollowButton;

import app.follow2.ForumRecommender;

import rx.Subscriber;

public final class FollowButtonClickListener implements View.OnClickListener {
    public final ForumListAdapter owner;
    public final MelvodexForum forum;

    public FollowButtonClickListener(ForumListAdapter owner, MelvodexForum forum) {
        this.owner = owner;
        this.forum = forum;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof FollowButton) {
            ((FollowButton) view).setFollow(true);
            // The button is already marked followed before this check, so with a null forum it
            // still shows followed, but nothing is sent or removed.
            if (forum == null) {
                return;
            }
            forum.getSiteType();
            new ForumRecommender(owner.activity)
                    .followForum(forum)
                    .compose(owner.activity.bindLifecycle())
                    .subscribe(new Subscriber() {
                        @Override
                        public final void onCompleted() {
                        }

                        @Override
                        public final void onError(Throwable th) {
                        }

                        @Override
                        public final void onNext(Object obj) {
                            // onNext expects a Boolean. A false result leaves the list untouched,
                            // and onError drops any error silently.
                            if (((Boolean) obj).booleanValue()) {
                                owner.notifyDataSetChanged();
                            }
                        }
                    });
            // Drop the followed forum from the list after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // This runs on the main looper, so the list edit and notifyDataSetChanged
                    // happen on the UI thread; listChanged records on the owner that its forums
                    // were edited.
                    owner.forums.remove(forum);
                    owner.listChanged = true;
                    owner.notifyDataSetChanged();
                }
            }, 500L);
        }
    }
}
