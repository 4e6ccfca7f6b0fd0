/*
 * Holds only a nested one-method interface that reports whether a setting may still act.
 */
package com.syledor.tapatalkpro.ui;

/** A setting of a settings screen. */
public interface SettingsItem {
    /** Whether the setting may still act. */
    interface Validator {
        boolean validate();
    }
}
