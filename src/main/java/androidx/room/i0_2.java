/*
 * A kind-selected callback: as an RxJava action, kind 5 sends a tapped subforum to the compose
 * picker, and every other kind ignores the value.
 */
package androidx.room;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;

import app.forum.request.ForumInitiateHelper;
import rx.functions.Action1;

/**
 * One object serving several callbacks; kind picks what it does, d is the object it works for.
 */
public final class i0_2 implements Action1, ForumInitiateHelper.ForumInitiateUpdateListener {
    public final Object d;
    public final int kind;

    public i0_2(Object d, int kind) {
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void call(Object value) {
        if (kind == 5) {
            // A subforum tapped in the compose picker: compose there.
            GroupSearchSytariaToComposeTopicActivity activity = (GroupSearchSytariaToComposeTopicActivity) d;
            // forumStatus is read from the activity when the tap arrives, not when this object was
            // built.
            activity.openSytaria((Sytaria) value, activity.forumStatus);
        }
    }
}
