/*
 * Handles a time picked for the start of the silent period. The hour and minute go into the
 * fragment's shared calendar, which the fragment then formats into the static begin string. That
 * string is combined with the static end string into the range text. Both values are saved to
 * preferences, and the start and range summaries are refreshed.
 */
package app.pushsettings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public final class SilentBeginTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final PushSettingsFragment fragment;
    public final SharedPreferences preferences;

    public SilentBeginTimeListener(PushSettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = fragment.calendar;
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; formatCurrentTime reads from this calendar,
        // so it must be set first.
        calendar.set(11, hourOfDay);
        calendar.set(12, minute);
        PushSettingsFragment.silentBeginTime = fragment.formatCurrentTime();
        PushSettingsFragment.silentTimeScope =
            PushSettingsFragment.silentBeginTime + " ~ " + PushSettingsFragment.silentEndTime;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("silent_begin", fragment.formatCurrentTime());
        editor.putString("time_scope", PushSettingsFragment.silentTimeScope);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getString below already sees the new begin time.
        editor.apply();
        fragment.silentStartPref.setSummary(preferences.getString("silent_begin", "00:00"));
        fragment.silentModePref.setSummary(PushSettingsFragment.silentTimeScope);
    }
}
