/*
 * A multi-purpose callback whose behaviour is chosen by kind, with d cast to whatever that kind
 * needs. It feeds RxJava emitters from a GIF search and a following-list load, reacts to a failed
 * subforum load, passes follower lists on and registers push tokens. A kind not handled in call
 * does nothing there, and the other callbacks do not check kind at all.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;

import com.giphy.sdk.core.GiphyClient;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.google.android.gms.tasks.OnSuccessListener;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.FollowerListLoader;
import com.melvodex.base.network.action.PushTokenRegistrar;
import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixPresenter;

import java.util.ArrayList;

import app.feed3.TopicFilterState;
import app.follow.FollowListHelper;
import app.forum.core.ToastUtils;
import forumfollow.ForumFollowAction;
import rx.Emitter;
import rx.functions.Action1;

/**
 * One object serving several callbacks; kind picks what it does, d is the object it works for.
 */
public final class h0_2 implements Action1, OnSuccessListener, FollowerListLoader.FollowerListListener, TopicFilterState.Listener {
    /**
     * Its type depends on kind, e.g. a PrefixPresenter for 8, an Activity for 11 and a ForumStatus
     * for 18.
     */
    public final Object d;
    public final int kind;

    public h0_2(Object d, int kind) {
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void call(Object value) {
        switch (kind) {
            case 8: {
                // The GIF picker's trending page, from its offset.
                Emitter emitter = (Emitter) value;
                // Asks for 25 GIFs from the presenter's current offset; a result ends the stream
                // after one page, and an error ends it in onError.
                GiphyClient.trending(MediaType.gif, 25, ((PrefixPresenter) d).offset, RatingType.r, (gifs, error) -> {
                    if (error != null) {
                        emitter.onError(error);
                    } else {
                        emitter.onNext(gifs);
                        emitter.onCompleted();
                    }
                });
                break;
            }
            case 11: {
                // The subforums could not load: the error shows and the picker closes.
                Activity activity = (Activity) d;
                ToastUtils.showToast(activity, com.melvodex.iap.R.string.network_error);
                activity.finish();
                break;
            }
            case 18: {
                // The users the signed-in user follows on the forum.
                ForumStatus status = (ForumStatus) d;
                // The user id comes from the forum account on the status, and the same id goes in
                // both user arguments.
                int uid = status.melvodexForum.getUserIdInt();
                new ForumFollowAction(MelvodexApp.instance).load("following", status.getId(), uid, uid, 1, 100, (Emitter) value);
                break;
            }
        }
    }

    /** Kind 10: an app account's followers page goes to the follow list. */
    @Override
    public void onFollowersLoaded(ArrayList<UserBean> users) {
        ((FollowListHelper.Callback) d).onListLoaded(users == null ? new ArrayList<>() : new ArrayList<>(users));
    }

    /** Kind 16: the new push token is registered. */
    @Override
    public void onSuccess(Object token) {
        // The casts assume d is a Context and the task's result a String.
        PushTokenRegistrar.registerToken((Context) d, (String) token);
    }
}
