/*
 * Runs as an Rx on-subscribe action that asks the forum engine for one page of a conversation and
 * sends the parsed result to the subscriber. It takes the forum status and application context
 * from a ForumActivityContext, and the engine reports back through a ForumListResponseHandler that
 * wraps the same subscriber.
 */
package app.forum.request;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public final class ConversationLoader implements Observable.OnSubscribe {
    public final String conversationId;
    public final int offset;
    public final int count;
    public final ForumActivityContext loader;

    public ConversationLoader(ForumActivityContext loader, String conversationId, int offset, int count) {
        this.loader = loader;
        this.conversationId = conversationId;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber sub = (Subscriber) subscriber;
        ForumActivityContext loader = this.loader;
        // No engine can be built without a forum status, so the subscriber gets an error at once.
        if (loader.forumStatus == null) {
            sub.onError(null);
        } else {
            ForumStatus forumStatus = loader.forumStatus;
            ForumListResponseHandler handler = new ForumListResponseHandler(sub);
            MelvodexEngine engine = new MelvodexEngine(handler, forumStatus, loader.appContext, null);

            // The arguments are positional: conversation id, offset, count, and then a true flag
            // only when the forum supports BBCode.
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.conversationId);
            arrayList.add(this.offset);
            arrayList.add(this.count);
            if (forumStatus.isSupportBBCode()) {
                arrayList.add(true);
            }

            engine.call("get_conversation", arrayList);
        }
    }
}
