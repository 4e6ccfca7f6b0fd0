/*
 * Reads the get_inbox_stat response into a ForumAction.UnreadCountResult and delivers it to the
 * subscriber as one value followed by completion.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import app.forum.core.MapReader;
import rx.Subscriber;

public final class InboxStatResponseHandler extends EngineResponseHandler
{
    public final Subscriber subscriber;

    public InboxStatResponseHandler(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(EngineResponse response) {
        ForumAction.UnreadCountResult result = new ForumAction.UnreadCountResult();
        try {
            HashMap<String, Object> responseMap = (HashMap<String, Object>) response.getResponse();
            MapReader reader = new MapReader(responseMap);

            // A missing key yields 0. For example, a response holding only inbox_unread_count 3
            // gives counts 3 and 0.
            result.inboxUnreadCount = reader.getInt("inbox_unread_count", 0);
            result.subscribedTopicUnreadCount = reader.getInt("subscribed_topic_unread_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
