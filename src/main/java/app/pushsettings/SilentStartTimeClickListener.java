/*
 * The picked time goes to SilentBeginTimeListener, which gets the same fragment and
 * SharedPreferences this class only passes along. The dialog is shown over the fragment's
 * activity, and returning true marks the click handled.
 */
package app.pushsettings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Opens a 24-hour picker for the silent start time, starting from the fragment's hour and minute.
 */
public final class SilentStartTimeClickListener implements Preference.OnPreferenceClickListener {
    public final PushSettingsFragment fragment;
    public final SharedPreferences preferences;

    public SilentStartTimeClickListener(PushSettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The last argument true is is24HourView, so hours run 0 to 23 with no AM/PM.
        new TimePickerDialog(fragment.activity, new SilentBeginTimeListener(fragment, preferences), fragment.hourOfDay,
                fragment.minuteOfHour, true).show();
        return true;
    }
}
