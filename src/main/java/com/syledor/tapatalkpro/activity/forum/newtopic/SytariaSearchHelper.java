/*
 * Searches the stored sytaria data for a keyword across the forums that ForumManager returns, with
 * one task per forum on a TaskQueue. The helper reads the forum list once at construction and owns
 * the queue. Each finished search task passes its forum and results to e0_2.u.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import forums.ForumManager;
import messaging.BaseTask;
import messaging.TaskQueue;

public final class SytariaSearchHelper {

    public final ArrayList<MelvodexForum> forums;
    public final SytariaSearchCache cache;

    public SytariaSearchHelper(CreateTopicActivity activity) {
        Context context = activity.getApplicationContext();
        // The application context is used when it is available, and the activity itself is the
        // fallback when it is null.
        if (context == null) {
            context = activity;
        }
        cache = new SytariaSearchCache();
        forums = ForumManager.Holder.INSTANCE.getForums(context);
    }

    public final void clearCache() {
        TaskQueue queue = cache;
        if (queue != null) {
            // Pausing only sets the flag under the TaskQueue class lock; queued tasks and their
            // results are not removed here.
            synchronized (TaskQueue.class) {
                queue.paused = true;
            }
        }
    }

    public static final class SytariaSearchCache extends TaskQueue {
        @Override
        public final void onTaskFinished(BaseTask task, boolean cancelled) {
            // Only sytaria search tasks are reported; any other task is ignored.
            if (task instanceof SytariaSearchTask)
                kotlinx.coroutines.e0_2.u(
                        ((SytariaSearchTask) task).forum,
                        ((SytariaSearchTask) task).results
                );
        }
    }

    public static final class SytariaSearchTask extends BaseTask {

        public final String keyword;
        public final MelvodexForum forum;
        /**
         * Filled by run and null until the task has run.
         */
        public ArrayList<Sytaria> results;

        public SytariaSearchTask(String keyword, MelvodexForum forum) {
            this.keyword = keyword;
            this.forum = forum;
        }

        @Override
        public final void run() {
            // The forum id is passed as a string, so id 42 becomes "42".
            results = TkForumDaoCore
                    .getSytariaDao()
                    .fetchDataWithKeywordNotSubonly(
                            String.valueOf(forum.getId()),
                            keyword
                    );
        }
    }
}
