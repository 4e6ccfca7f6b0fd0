package com.syledor.tapatalkpro.ics.slidingMenu;

import android.os.Bundle;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;

/**
 * A forum's main screen, opened with the forum's id ("melvodex_forum_id"). It keeps the forum's
 * status (the one of this run when the forum was opened before); its menu follows that status.
 */
public class SlidingMenuActivity extends ForumActivity {
    public ForumStatus forumStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
        forumStatus = ForumStatusStore.Holder.INSTANCE.statuses.get(forumId);
        if (forumStatus == null && forum != null) {
            forumStatus = ForumStatus.initialForumStatus(this, forum, null);
            ForumStatusStore.Holder.INSTANCE.put(forumStatus);
        }
        if (forumStatus == null) {
            finish();
            return;
        }
        refreshMenu();
    }

    /** Shows the forum's current status: its name, and the menu built again. */
    public void refreshMenu() {
        if (forumStatus != null) {
            setTitle(forumStatus.melvodexForum.getName());
        }
        invalidateOptionsMenu();
    }

    /** A lite-mode forum has no subforum screens; its home stays shown. */
    public void handleLiteMode() {
        refreshMenu();
    }
}
