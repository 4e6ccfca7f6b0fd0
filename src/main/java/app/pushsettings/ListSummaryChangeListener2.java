/*
 * Updates a list preference's summary to the human-readable entry for the chosen value. It looks
 * up the value's index in the entry values and shows the entry at the same index, then accepts the
 * change.
 */
package app.pushsettings;

import android.preference.ListPreference;
import android.preference.Preference;

public final class ListSummaryChangeListener2 implements Preference.OnPreferenceChangeListener {

    public final ListPreference listPref;

    public ListSummaryChangeListener2(ListPreference listPref) {
        this.listPref = listPref;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String stringValue = newValue.toString();
        // The index is only valid when the new value is one of the list's entry values;
        // findIndexOfValue returns -1 otherwise.
        int index = listPref.findIndexOfValue(stringValue);
        CharSequence[] entries = listPref.getEntries();
        preference.setSummary(entries[index]);
        return true;
    }
}
