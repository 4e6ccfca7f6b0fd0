/*
 * On each edit, pauses the sytaria task queue, shows the sytaria list scrolled to its top, and
 * then queues one search task per known forum with the new text. The watcher reads the helper's
 * forum list and queue from the activity, so the helper must exist whenever sytariaSearchEnabled
 * is true.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvodex.base.model.MelvodexForum;

import messaging.BaseTask;
import messaging.TaskQueue;

/**
 * Restarts the sytaria search on every edit of the search box.
 */
public final class CreateTopicTextWatcher implements TextWatcher {

    public final CreateTopicActivity activity;

    public CreateTopicTextWatcher(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (activity.sytariaSearchEnabled) {
            TaskQueue queue = activity.sytariaSearchHelper.cache;
            // The paused flag is written under the TaskQueue class lock, the same lock that
            // clearCache takes.
            synchronized (TaskQueue.class) {
                queue.paused = true;
            }
            activity.sytariaSearchHelper.clearCache();
        }

        activity.sytariaList.setVisibility(View.VISIBLE);
        activity.sytariaList.smoothScrollToPosition(0);

        String key_word = editable.toString();
        if (activity.sytariaSearchEnabled) {
            SytariaSearchHelper helper = activity.sytariaSearchHelper;
            TaskQueue cache = helper.cache;
            for (MelvodexForum forum : helper.forums) {
                // If creating or queuing one forum's task throws, the error is printed and the
                // loop goes on, so the other forums are still searched.
                try {
                    BaseTask task = new SytariaSearchHelper.SytariaSearchTask(key_word, forum);
                    cache.enqueue(task);
                    cache.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
