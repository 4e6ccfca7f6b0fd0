/*
 * Keeps the forum category of SignatureSettingsFragment enabled only while the main signature
 * switch is on, and lets the switch save its new value.
 */
package app.pushsettings;

import android.preference.Preference;

public final class SignatureSwitchListener implements Preference.OnPreferenceChangeListener {
    public final SignatureSettingsFragment owner;

    public SignatureSwitchListener(SignatureSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.owner.signatureCategory.setEnabled(((Boolean) newValue).booleanValue());
        return true;
    }
}
