/*
 * Reads the topic parameters from the launching intent, titles the screen with the topic and
 * places a ThreadFragment over the whole content area.
 */
package app.thread;

import android.os.Bundle;

import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import base.ForumActivity;

/**
 * The screen of one topic, opened by the app's view-topic link ("&lt;package&gt;://thread/view_topic")
 * with the topic and where it was opened from in "forum_thread_params".
 */
public class ThreadActivity extends ForumActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenThreadBuilder$ThreadParams params = (OpenThreadBuilder$ThreadParams) getIntent().getSerializableExtra("forum_thread_params");
        setTitle(params.topic.getTitle());
        // When the activity is recreated, the framework restores the fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ThreadFragment.newInstance(params.topic, params.openFrom))
                    .commit();
        }
    }
}
