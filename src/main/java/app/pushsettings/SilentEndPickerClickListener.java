/*
 * When the silent-end preference is clicked, opens a 24-hour time picker preset to the fragment's
 * stored hour and minute. The picked time is set on the fragment's shared calendar and formatted
 * into the static end string. That string is joined after the static begin string to form the
 * range text. Both are saved to the given preferences, after which the end and range summaries are
 * refreshed.
 */
package app.pushsettings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.TimePicker;

public final class SilentEndPickerClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;
    public final SharedPreferences preferences;

    public SilentEndPickerClickListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new TimePickerDialog(fragment.activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; the formatter reads the time from
                // this calendar, so these sets must come first.
                fragment.calendar.set(11, hourOfDay);
                fragment.calendar.set(12, minute);
                SettingsFragment.silentEndTime = SettingsFragment.formatCurrentTime(fragment);
                // The range keeps the current begin string, e.g. begin "22:30" with a new end
                // "07:15" gives "22:30 ~ 07:15".
                SettingsFragment.silentTimeScope = SettingsFragment.silentBeginTime + " ~ " + SettingsFragment.silentEndTime;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("silent_end", SettingsFragment.formatCurrentTime(fragment));
                editor.putString("time_scope", SettingsFragment.silentTimeScope);
                // commit writes synchronously, and the summary below reads the end time back,
                // falling back to "08:00".
                editor.commit();
                fragment.silentEndPref.setSummary(preferences.getString("silent_end", "08:00"));
                fragment.silentModePref.setSummary(SettingsFragment.silentTimeScope);
            }
        }, fragment.hourOfDay, fragment.minuteOfHour, true).show();
        return true;
    }
}
