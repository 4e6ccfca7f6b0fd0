/*
 * Wraps an engine call that fetches a page of topics for a forum and passes the typed result to a
 * listener. loadTopics stores the listener, clears the finished flag and issues the call. The
 * engine reports back through onResponse, which passes a TopicsResult or null, and through
 * onFinish, which sets the flag read by isFinished.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import model.TopicsResult;

/**
 * Loader for topic list data.
 */
public final class TopicListLoader implements EngineCallback {
    
    public interface TopicListListener {
        void onResult(TopicsResult result);
    }
    
    /**
     * Replaced on each loadTopics call, so only the latest listener receives a response.
     */
    public TopicListListener listener;
    public boolean finished;
    public final com.melvodex.base.network.engine.MelvodexEngine engine;
    
    public TopicListLoader(Activity activity, ForumStatus forumStatus) {
        // Prefers the application context and falls back to the activity when it is null.
        Context context = activity.getApplicationContext();
        if(context == null) {
            context = activity;
        }
        engine = new com.melvodex.base.network.engine.MelvodexEngine(this, forumStatus, context, 
                new com.google.firebase.crashlytics.internal.settings.a_2(forumStatus));
    }
    
    @Override
    public void onFinish(boolean isRecovery) {
        this.finished = true;
    }
    
    public void loadTopics(String forumId, TopicListListener listener) {
        this.listener = listener;
        // Reset before the call, so isFinished reports false until the engine calls onFinish.
        finished = false;
        // After the parameters built from the forum id, three values are appended in a fixed
        // order: 0, 19 and "TOP".
        ArrayList params = androidx.activity.result.d_2.e(forumId);
        params.add(0);
        params.add(Integer.valueOf(19));
        params.add("TOP");
        engine.call("get_topic", params);
    }
    
    @Override
    public boolean isFinished() {
        return finished;
    }
    
    @Override
    public void onResponse(EngineResponse engineResponse) {
        if(this.listener != null) {
            TopicsResult result = null;
            // A failed or null response still reaches the listener, as null.
            if (engineResponse != null && engineResponse.isSuccess()) {
                result = (TopicsResult) engineResponse.getResponse(true);
            }
            listener.onResult(result);
        }
    }
}
