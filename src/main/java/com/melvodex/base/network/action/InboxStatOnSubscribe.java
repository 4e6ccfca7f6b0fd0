/*
 * On each subscription, calls the get_inbox_stat plugin through a new MelvodexEngine, passing an
 * empty parameter map in JSON form. InboxStatResponseHandler then delivers the unread counts to
 * the subscriber.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscriber;

public final class InboxStatOnSubscribe implements Observable.OnSubscribe
{
    public final ForumAction action;

    public InboxStatOnSubscribe(ForumAction action) {
        this.action = action;
    }

    @Override
    public void call(Object s) {
        Subscriber subscriber = (Subscriber) s;
        new MelvodexEngine(new InboxStatResponseHandler(subscriber), action.forumStatus,
                action.appContext, null).callPlugin("get_inbox_stat", new LinkedHashMap<>(),
                                                  MelvodexEngine.PluginType.JSON);
    }
}
