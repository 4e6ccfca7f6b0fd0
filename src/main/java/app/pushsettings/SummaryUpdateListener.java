/*
 * Any preference type works, because the value becomes text through toString. An edit-text
 * preference shows its typed string exactly as entered, before the value is stored.
 */
package app.pushsettings;

import android.preference.Preference;

/**
 * Shows the new invitation title as the summary; returning true lets the preference store it.
 */
public final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
    public final InvitationSettingsFragment owner;

    public SummaryUpdateListener(InvitationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(newValue.toString());
        return true;
    }
}
