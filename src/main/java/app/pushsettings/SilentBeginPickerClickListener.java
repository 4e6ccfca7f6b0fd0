/*
 * When the silent-start preference is clicked, opens a 24-hour time picker preset to the
 * fragment's stored hour and minute. The chosen time is written into the fragment's shared
 * calendar and formatted into the static begin string. That string is joined with the static end
 * string into the displayed range. Both are saved to the given preferences before the start and
 * range summaries are refreshed.
 */
package app.pushsettings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.TimePicker;

public final class SilentBeginPickerClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;
    public final SharedPreferences preferences;

    public SilentBeginPickerClickListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new TimePickerDialog(fragment.activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. The formatter reads the
                // time back from this calendar, so these sets must come before the format calls.
                fragment.calendar.set(11, hourOfDay);
                fragment.calendar.set(12, minute);
                SettingsFragment.silentBeginTime = SettingsFragment.formatCurrentTime(fragment);
                // The range reuses the current end string, e.g. begin "22:30" with end "08:00"
                // gives "22:30 ~ 08:00".
                SettingsFragment.silentTimeScope = SettingsFragment.silentBeginTime + " ~ " + SettingsFragment.silentEndTime;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("silent_begin", SettingsFragment.formatCurrentTime(fragment));
                editor.putString("time_scope", SettingsFragment.silentTimeScope);
                // commit writes synchronously, and the summary below reads the begin time back
                // from the preferences, falling back to "00:00".
                editor.commit();
                fragment.silentStartPref.setSummary(preferences.getString("silent_begin", "00:00"));
                fragment.silentModePref.setSummary(SettingsFragment.silentTimeScope);
            }
        }, fragment.hourOfDay, fragment.minuteOfHour, true).show();
        return true;
    }
}
