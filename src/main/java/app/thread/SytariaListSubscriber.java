package app.thread;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;

import rx.Subscriber;

import androidx.navigation.fragment.d_2;

/**
 * Shows a topic's sytaria list and builds the tag names the moderation menu reads.
 */
public final class SytariaListSubscriber extends Subscriber<ArrayList<Sytaria>> {
    public final ThreadFragment fragment;

    public SytariaListSubscriber(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onCompleted() {}

    @Override public final void onError(Throwable e) {}

    @Override public final void onNext(ArrayList<Sytaria> result) {
        if (!d_2.U(result)) {
            // The tags are rebuilt from scratch on each result, so repeated results do not pile
            // up.
            fragment.pendingTags.clear();
            fragment.subforums = result;
            fragment.getDataSource().setSytariaList(fragment.subforums);
            for (Sytaria sytaria : result) {
                fragment.pendingTags.add(sytaria.getName());
                // getSytariaId() must not be null for any item, or this line throws.
                if (sytaria.getSytariaId().equals(fragment.topic.getForumId())) {
                    fragment.topic.setForumName(sytaria.getName());
                }
            }
            // The forum's own name is always added after the sytaria names.
            fragment.pendingTags.add(fragment.forumStatus.melvodexForum.getName());
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
