/*
 * Writes a topic's heading into a text view: prefix Help and title Crash give "[Help] Crash", and
 * an empty prefix gives just Crash.
 */
package ui;

import android.widget.TextView;

import com.melvodex.postlib.model.Topic;

import app.forum.core.StringUtils;

/**
 * Shows a topic's title, after its prefix where it has one.
 */
public final class TopicViewBinder {
    public static void bind(TextView view, Topic topic) {
        String prefix = topic.getPrefix();
        view.setText(StringUtils.isEmpty(prefix) ? topic.getTitle() : "[" + prefix + "] " + topic.getTitle());
    }
}
