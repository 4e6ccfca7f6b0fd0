/*
 * Change listener that accepts every new value without side effects, so the preference simply
 * saves it.
 */
package app.pushsettings;

import android.preference.Preference;

public final class NoOpChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
