/*
 * Sends mark_topic_read requests through an engine that reports back to this object, and shows a
 * toast on success when asked. The topicRead flag, read through isFinished, is cleared at each
 * request and set once the engine calls onFinish.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;

import java.util.ArrayList;

public final class MarkTopicReadTask implements EngineCallback {

    public final Activity activity;
    public final MelvodexEngine engine;
    public boolean showToast = true;
    public boolean topicRead;

    public MarkTopicReadTask(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        engine = new MelvodexEngine(this, forumStatus, activity, null);
    }

    @Override
    public void onFinish(boolean success) {
        // The flag is set whatever the success argument is, so isFinished means the request ended,
        // not that it succeeded.
        topicRead = true;
    }

    public void markTopicRead(String topicId, boolean showToast) {
        this.showToast = showToast;
        // Reset before each request so isFinished reflects only the current call.
        topicRead = false;
        ArrayList list = new ArrayList();
        // The topic id is wrapped in a one-element String array, which is the only request
        // parameter.
        list.add(new String[]{topicId});
        engine.call("mark_topic_read", list);
        kotlinx.coroutines.e0_2.x("com.syledor.tapatalkpro.activity|moderate_update", topicId);
    }

    @Override
    public boolean isFinished() {
        return this.topicRead;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // The toast needs both a successful response and the showToast choice from the latest
        // markTopicRead call.
        if (response.isSuccess() && this.showToast) {
            Activity activity = this.activity;
            Toast.makeText((Context) activity, activity.getString(R.string.mark_read_topic_message), Toast.LENGTH_SHORT).show();
        }
    }
}
