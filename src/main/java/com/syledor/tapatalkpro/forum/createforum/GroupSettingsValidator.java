/*
 * Reports the settings item as valid exactly when outer.outer.context is non-null, checked with
 * ObjectUtils.equals against null; it keeps no other state.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.syledor.tapatalkpro.ui.SettingsItem;

import core.ObjectUtils;

public final class GroupSettingsValidator implements SettingsItem.Validator {
    public final GroupSettingsOwner outer;

    public GroupSettingsValidator(GroupSettingsOwner groupSettingsOwner) {
        this.outer = groupSettingsOwner;
    }

    @Override
    public final boolean validate() {
        return !ObjectUtils.equals(this.outer.outer.context, null);
    }
}
