/*
 * Rx on-subscribe action that asks the engine for the quote of one message in a conversation and
 * emits the returned text body through TextBodyCallback.
 */
package app.forum.request;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public final class QuoteConversationLoader implements Observable.OnSubscribe {
    public final String conversationId;
    public final String messageId;
    public final ForumActivityContext loader;

    public QuoteConversationLoader(ForumActivityContext repository, String conversationId, String messageId) {
        this.loader = repository;
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    @Override
    public void call(Object subscriber) {
        Subscriber sub = (Subscriber) subscriber;
        // The arguments are positional: the conversation id, then the message id.
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.conversationId);
        arrayList.add(this.messageId);
        // The engine is used once and not kept; the callback holds the subscriber that receives
        // the result.
        new MelvodexEngine(new TextBodyCallback(sub), this.loader.forumStatus, this.loader.appContext, null)
                .call("get_quote_conversation", arrayList);
    }
}
