/*
 * Adds the group-removal answer to ForumUpdater's status callback; ManageGroupActivity implements
 * it.
 */
package com.syledor.tapatalkpro.forum.createforum;

/** Told whether a group's removal was accepted as pending. */
public interface ManageGroupStatusCallback extends ForumUpdater.ForumStatusCallback {
    void onRemoveResult(boolean pending);
}
