/*
 * Holds the create-group screen so CreateGroupSubscriber can reach it through outer.
 */
package com.syledor.tapatalkpro.forum.createforum;

/** The create-group screen as the create request's subscriber sees it. */
public final class GroupOwner {
    public final NewGroupSettingsActivity outer;

    public GroupOwner(NewGroupSettingsActivity outer) {
        this.outer = outer;
    }
}
