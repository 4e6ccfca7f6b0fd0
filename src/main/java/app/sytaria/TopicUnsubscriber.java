package app.sytaria;

import android.app.Activity;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

/**
 * Handle topic unsubscribe: unsubscribe_topic, unSubscribeTopic(id), Toast.
 */
public final class TopicUnsubscriber implements EngineCallback {

    public final Activity activity;
    public MelvodexEngine engine;
    public boolean done;

    public TopicUnsubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(EngineResponse response) {
    }

    @Override
    public void onFinish(boolean isRunOk) {
        // Set whether or not the run succeeded, so isFinished only reports that the call has finished.
        done = true;
    }

    @Override
    public boolean isFinished() {
        return done;
    }

    /**
     * Unsubscribe from topic. No-op if forumStatus or topic is null.
     */
    public final void unsubscribeTopic(ForumStatus forumStatus, Topic topic) {
        if (forumStatus == null || topic == null) {
            return;
        }
        engine = new MelvodexEngine(this, forumStatus, activity, null);
        done = false;
        ArrayList<String> tIds = new ArrayList<>();
        tIds.add(topic.getId());
        // The local flag is cleared before the request is sent, so the list shows the topic as
        // unsubscribed without waiting for the server.
        topic.setSubscribe(false);
        // The engine reports back through this handler, and onFinish sets done again once the
        // call has finished.
        engine.call("unsubscribe_topic", tIds);
        Toast.makeText(activity, activity.getString(R.string.unsubscribe_topic_message), Toast.LENGTH_SHORT).show();
        // The toast and the forum cache update both run right after the call is sent, whatever the
        // server answers.
        forumStatus.melvodexForum.unSubscribeTopic(topic.getId());
    }
}
