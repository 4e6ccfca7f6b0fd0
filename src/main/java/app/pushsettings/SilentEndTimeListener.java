/*
 * Handles a time picked for the end of the silent period. The time is set on the fragment's shared
 * calendar and formatted into the static end string. That string is joined after the static begin
 * string to give the range text. Both are saved to preferences, and the end and range summaries
 * are refreshed.
 */
package app.pushsettings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public final class SilentEndTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final PushSettingsFragment fragment;
    public final SharedPreferences preferences;

    public SilentEndTimeListener(PushSettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = fragment.calendar;
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; formatCurrentTime reads this calendar, so
        // the sets must happen before formatting.
        calendar.set(11, hourOfDay);
        calendar.set(12, minute);
        PushSettingsFragment.silentEndTime = fragment.formatCurrentTime();
        PushSettingsFragment.silentTimeScope =
            PushSettingsFragment.silentBeginTime + " ~ " + PushSettingsFragment.silentEndTime;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("silent_end", fragment.formatCurrentTime());
        editor.putString("time_scope", PushSettingsFragment.silentTimeScope);
        // apply changes the in-memory preferences immediately and persists in the background, so
        // the getString below sees the new end time, with "08:00" only as a fallback.
        editor.apply();
        fragment.silentEndPref.setSummary(preferences.getString("silent_end", "08:00"));
        fragment.silentModePref.setSummary(PushSettingsFragment.silentTimeScope);
    }
}
