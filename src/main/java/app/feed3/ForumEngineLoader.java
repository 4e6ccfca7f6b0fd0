/*
 * Loads topics through a MelvodexEngine created in the constructor with this object as its
 * callback. The result goes to the listener cast as TopicsLoadCallback: a TopicsResult, or null on
 * failure. When callback is unset, responses are dropped.
 */
package app.feed3;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import model.TopicsResult;
import forumtopics.TopicsLoadCallback;
import base.BaseActivity;

public final class ForumEngineLoader implements EngineCallback {

    public interface EngineListener { }

    /**
     * Must be a TopicsLoadCallback, because onResponse casts it.
     */
    public EngineListener callback;
    public final MelvodexEngine engine;
    public boolean responded;

    public ForumEngineLoader(BaseActivity activity, ForumStatus forumStatus) {
        Context ctx = activity.getApplicationContext();
        // Fall back to the activity itself if application context is unavailable
        Context context = ctx != null ? ctx : activity;
        this.engine = new MelvodexEngine(this, forumStatus, context,
                new com.google.firebase.crashlytics.internal.settings.a_2(forumStatus));
    }

    // ---- EngineCallback callbacks --------------------------------

    @Override public boolean isFinished() { return responded; }
    /**
     * Sets responded to true whatever flag is passed; isFinished reports it.
     */
    @Override public void onFinish(boolean b) { responded = true; }

    @Override
    public void onResponse(EngineResponse result) {
        if (callback == null) return;

        // A missing or unsuccessful result reaches the listener as null.
        if (result == null || !result.isSuccess()) {
            ((TopicsLoadCallback) callback).onTopicsLoaded(null);
            return;
        }

        // The payload from getResponse(true) is cast to TopicsResult.
        TopicsResult topicResult = (TopicsResult) result.getResponse(true);
        ((TopicsLoadCallback) callback).onTopicsLoaded(topicResult);
    }
}
