/*
 * Accepts every preference change by returning true, so the framework stores whatever new value
 * was picked.
 */
package app.pushsettings;

import android.preference.Preference;

public final class AcceptAllChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
