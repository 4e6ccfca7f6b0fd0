/*
 * Adapts a forum repository load callback to an Rx emitter. When d_2.U returns true for the loaded
 * list, the emitter gets a TkRxException error. Otherwise it gets the first forum, followed by
 * completion.
 */
package app.pm.recipients;

import androidx.navigation.fragment.d_2;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.util.TkRxException;

import java.util.ArrayList;

import rx.Emitter;

public final class ForumInfoCallback implements ForumRepository.ForumsLoadedListener {
    public final Emitter emitter;

    public ForumInfoCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onForumsLoaded(ArrayList<MelvodexForum> forums) {
        boolean isEmpty = d_2.U(forums);
        if (isEmpty) {
            emitter.onError(new TkRxException("Get Forum Info Failed"));
        } else {
            // only the first forum is emitted
            emitter.onNext(forums.get(0));
            emitter.onCompleted();
        }
    }
}
