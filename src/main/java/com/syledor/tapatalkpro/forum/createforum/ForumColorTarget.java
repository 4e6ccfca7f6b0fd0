/*
 * Pairs the manage-group screen with the colour row that was tapped, so ForumColorCallback can
 * update both when its answer comes.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.syledor.tapatalkpro.view.ForumUpdateOption;

/** The manage-group screen and its colour row, for the colour update's answer. */
public final class ForumColorTarget {
    public final ManageGroupActivity activity;
    public final ForumUpdateOption option;

    public ForumColorTarget(ManageGroupActivity activity, ForumUpdateOption option) {
        this.activity = activity;
        this.option = option;
    }
}
