/*
 * Syncs the favorite-forum card in the feed's item list with the forums ForumManager now returns.
 * It then emits the card's position when the card must be redrawn, or -1 otherwise, and completes.
 */
package app.feed;

import com.socialknowledge.airforums.R;
import com.melvodex.base.model.MelvodexForum;

import forums.ForumManager;
import model.ForumSection;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class FavoriteForumLoader implements Action1<Emitter<Integer>> {
    public final FeedFragment fragment;
    public final boolean refresh;

    public FavoriteForumLoader(FeedFragment feedFragment, boolean refresh) {
        this.fragment = feedFragment;
        this.refresh = refresh;
    }

    @Override
    public void call(Emitter<Integer> integerEmitter) {
        // The fetch limit is the column count times 10; for example, 3 columns give 30 forums.
        int limit = fragment.getResources().getInteger(R.integer.favforum_columns) * 2 * 5;
        ArrayList<MelvodexForum> latest = ForumManager.Holder.INSTANCE.getForums(fragment.activity, limit);
        ArrayList<Object> list = fragment.feedAdapter.getItems();
        int index = list.indexOf(fragment.feedLoader.favoriteItem);
        boolean needRefresh = this.refresh;
        if (index != -1 && list.get(index) instanceof ForumSection.FavoriteCard) {
            needRefresh = needRefresh || !androidx.navigation.fragment.d_2.l0(latest, ((ForumSection.FavoriteCard) list.get(index)).forums);
            // The list is refilled in place, so the card object the adapter holds stays the same.
            if (needRefresh) {
                ((ForumSection.FavoriteCard) list.get(index)).forums.clear();
                ((ForumSection.FavoriteCard) list.get(index)).forums.addAll(latest);
            }
        }
        // If the card is absent, the index is already -1, so -1 is emitted even when a refresh was
        // forced.
        integerEmitter.onNext(needRefresh ? index : -1);
        integerEmitter.onCompleted();
    }
}
