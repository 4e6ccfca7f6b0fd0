/*
 * Click handler that hands the thread title to the forum-status dialog helper as a "thread" status
 * with code 257, for the fragment's forum.
 */
package app.thread;

import android.view.View;

import app.feed.ForumStatusDialogs;

public final class OpenThreadClickListener implements View.OnClickListener {
    public final ThreadFragment host;
    public final CharSequence threadTitle;

    public OpenThreadClickListener(ThreadFragment host, String threadTitle) {
        this.host = host;
        this.threadTitle = threadTitle;
    }

    @Override
    public final void onClick(View v) {
        ThreadFragment host = this.host;
        // needRefresh is cleared on the activity before the helper is called.
        host.activity.needRefresh = false;
        ForumStatusDialogs.handleStatus(new ForumStatusDialogs.StatusInfo("thread", 257, threadTitle.toString()), host.activity, host.forumStatus);
    }
}
