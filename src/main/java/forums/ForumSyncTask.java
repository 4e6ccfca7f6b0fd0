/*
 * Runs inside an Observable's subscription. It saves the synced forums one at a time, then emits
 * the whole list once and completes.
 */
package forums;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Saves the forums of an account sync in the forum store, then emits them.
 */
public final class ForumSyncTask implements Action1<Emitter<ArrayList<MelvodexForum>>> {
    public final ForumManager store;
    public final ArrayList<MelvodexForum> forums;

    public ForumSyncTask(ForumManager store, ArrayList<MelvodexForum> forums) {
        this.store = store;
        this.forums = forums;
    }

    @Override
    public void call(Emitter<ArrayList<MelvodexForum>> emitter) {
        for (MelvodexForum forum : forums) {
            // Each save writes both the map and the database. A forum with no id is skipped there
            // but is still emitted below.
            store.saveForum(forum);
        }
        emitter.onNext(forums);
        emitter.onCompleted();
    }
}
