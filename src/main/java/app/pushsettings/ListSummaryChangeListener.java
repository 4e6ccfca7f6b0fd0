/*
 * Keeps a list preference's summary showing the label of the newly chosen value. It finds the
 * value's position among the entry values and reads the entry at that position, then accepts the
 * change.
 */
package app.pushsettings;

import android.preference.ListPreference;
import android.preference.Preference;

public final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {

    public final ListPreference listPref;

    public ListSummaryChangeListener(ListPreference listPref) {
        this.listPref = listPref;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String stringValue = newValue.toString();
        // The new value must be one of the list's entry values, because findIndexOfValue gives -1
        // for a value it does not hold.
        int index = listPref.findIndexOfValue(stringValue);
        CharSequence[] entries = listPref.getEntries();
        preference.setSummary(entries[index]);
        return true;
    }
}
