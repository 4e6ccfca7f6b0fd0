/*
 * Handles the reply to a request for a post's raw title and content, then opens the composer
 * through EventLogger.openComposer. A successful map response supplies the title and content, each
 * an empty string when its key is absent. Any other response opens the composer with a null title
 * and empty content.
 */
package app.thread;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import app.forum.core.MapReader;
import androidx.constraintlayout.motion.widget.e_2;
import logging.EventLogger;

public final class TopicDetailCallback extends EngineResponseHandler {
    public final ThreadFragment fragment;

    public TopicDetailCallback(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(EngineResponse response) {
        if (response.isSuccess() && response.getResponse() instanceof HashMap) {
            ThreadFragment fragment = this.fragment;
            MapReader mapReader = new MapReader((HashMap<?,?>) response.getResponse());
            String postTitle = mapReader.has("post_title") ? mapReader.getString("post_title") : "";
            String postContent = mapReader.has("post_content") ? mapReader.getString("post_content") : "";
            postContent = e_2.d("", postContent);
            EventLogger.openComposer(fragment.activity, fragment.forumStatus, fragment.topic, postTitle, postContent, 0, fragment.topic.isCanUpload());
            // On success the composer opens before the loading indicator is dismissed; on failure
            // the indicator is dismissed first.
            ThreadFragment.dismissLoading(fragment);
        } else {
            ThreadFragment fragment = this.fragment;
            ThreadFragment.dismissLoading(fragment);
            EventLogger.openComposer(fragment.activity, fragment.forumStatus, fragment.topic, null, "", 0, fragment.topic.isCanUpload());
        }
    }
}
