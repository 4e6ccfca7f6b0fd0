/*
 * Holds the create-group screen for both settings validators, which reach it through outer.
 */
package com.syledor.tapatalkpro.forum.createforum;

/** The create-group screen as its settings' validators see it. */
public final class GroupSettingsOwner {
    public final NewGroupSettingsActivity outer;

    public GroupSettingsOwner(NewGroupSettingsActivity outer) {
        this.outer = outer;
    }
}
