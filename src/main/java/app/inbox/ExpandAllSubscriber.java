/*
 * Handles the preloaded member collection that MemberListSubscriber requests after its own result.
 * It replaces the adapter's groups only while the first group is still the "full_loading"
 * placeholder, then redraws and expands every group. Completion and errors are ignored.
 */
package app.inbox;

import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;

import java.util.Collection;

import rx.Subscriber;

import androidx.navigation.fragment.d_2;

public final class ExpandAllSubscriber extends Subscriber<Collection> {
    public final MemberListSubscriber parent;

    public ExpandAllSubscriber(MemberListSubscriber parent) {
        this.parent = parent;
    }

    @Override public final void onCompleted() {}

    @Override public final void onError(Throwable e) {}

    @Override public final void onNext(Collection a) {
        TKSelectMemberActivity activity = parent.activity;
        // Assumes groupList holds at least one entry; if real groups already replaced the
        // placeholder, this result is dropped.
        if ("full_loading".equals(activity.adapter.groupList.get(0))) {
            activity.adapter.groupList.clear();
            // The placeholder is cleared even when d0 rejects the collection, so the list can end
            // up empty.
            if (d_2.d0(a)) {
                activity.adapter.groupList.addAll(a);
            }
            activity.adapter.notifyDataSetChanged();
            activity.expandableManager.expandAll();
        }
    }
}
