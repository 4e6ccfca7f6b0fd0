/*
 * Builds the top settings screen in code once the host activity exists. It holds an account row,
 * rows that open SettingsActivity pages through page(), a channels row on API 26+, and the
 * silent-mode checkbox with its start and end rows. The silent times are read from default
 * SharedPreferences into static fields. The time rows get their enabled state from the checkbox,
 * and their pickers get this fragment and the same preferences.
 */
package app.pushsettings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.AppCompatActivity;

import com.melvodex.iap.R;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The settings list: the notification settings, the Android notification channels, the silent
 * hours, and the signature, time format and invitation pages (each a SettingsActivity channel).
 */
public final class SettingsFragment extends PreferenceFragment {
    /**
     * Static, so they hold what the latest onActivityCreated read, shared by all instances.
     */
    public static String silentBeginTime;
    public static String silentEndTime;
    public static String silentTimeScope;
    public AppCompatActivity activity;
    /**
     * The calendar and its hour and minute are taken once, when the fragment is constructed, and
     * don't follow the clock afterwards.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    public final int minuteOfHour = calendar.get(Calendar.MINUTE);
    public CheckBoxPreference silentModePref;
    public Preference silentStartPref;
    public Preference silentEndPref;

    /** The fragment's calendar in 24-hour form, e.g. "22:30". */
    public static String formatCurrentTime(SettingsFragment fragment) {
        // A calendar at 9:05 PM gives "21:05". The time is the calendar's fixed instant, in the
        // default time zone.
        return new SimpleDateFormat("HH:mm").format(fragment.calendar.getTime());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity, or this cast throws.
        activity = (AppCompatActivity) getActivity();
        // Each call builds a fresh screen, so re-creating the activity does not duplicate rows.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(screen);
        Preference account = new Preference(activity);
        account.setTitle(com.socialknowledge.airforums.R.string.account_settings);
        account.setIntent(new Intent(activity, MelvodexAccountSettingsActivity.class));
        screen.addPreference(account);
        screen.addPreference(page(R.string.subscriptions_and_notifications, "push_setting"));
        // Notification channels exist from API 26, so older devices get no channels row.
        if (Build.VERSION.SDK_INT >= 26) {
            Preference channels = new Preference(activity);
            channels.setTitle(R.string.notification_channels);
            channels.setOnPreferenceClickListener(new PushChannelPrefClickListener(this));
            screen.addPreference(channels);
        }
        // The same keys as the notification settings page, so both show one silent window.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        silentBeginTime = preferences.getString("silent_begin", "00:00");
        silentEndTime = preferences.getString("silent_end", "08:00");
        // With nothing stored, begin is 00:00, end is 08:00, and the scope falls back to "00:00 ~
        // 08:00". A stored time_scope is shown as is, whatever begin and end hold.
        silentTimeScope = preferences.getString("time_scope", silentBeginTime + " ~ " + silentEndTime);
        silentModePref = new CheckBoxPreference(activity);
        silentModePref.setKey("melvodex_silentmode_2");
        silentModePref.setDefaultValue(true);
        silentModePref.setTitle(R.string.SETTING_SILENT_MODE);
        silentModePref.setSummary(silentTimeScope);
        silentModePref.setOnPreferenceChangeListener(new NotificationGroupToggleListener(this));
        screen.addPreference(silentModePref);
        silentStartPref = new Preference(activity);
        silentStartPref.setTitle(R.string.start_time);
        silentStartPref.setSummary(silentBeginTime);
        // Both picker listeners get this fragment and the preferences read above.
        silentStartPref.setOnPreferenceClickListener(new SilentBeginPickerClickListener(this, preferences));
        screen.addPreference(silentStartPref);
        silentEndPref = new Preference(activity);
        silentEndPref.setTitle(R.string.end_time);
        silentEndPref.setSummary(silentEndTime);
        silentEndPref.setOnPreferenceClickListener(new SilentEndPickerClickListener(this, preferences));
        screen.addPreference(silentEndPref);
        // Read only after addPreference, which is when the checkbox loads its stored value or the
        // default true. On a first run, both time rows start enabled.
        silentStartPref.setEnabled(silentModePref.isChecked());
        silentEndPref.setEnabled(silentModePref.isChecked());
        screen.addPreference(page(R.string.settings_signature, "signature"));
        screen.addPreference(page(R.string.setting_time_format, "time_format"));
        screen.addPreference(page(R.string.social_setting_item_invitation_message, "invitation"));
    }

    /** A row that opens the settings page of a channel. */
    public Preference page(int title, String channel) {
        // Each page row starts SettingsActivity with a "channel" extra naming the page, such as
        // "signature". The row has no key, so it stores nothing itself.
        Preference preference = new Preference(activity);
        preference.setTitle(title);
        preference.setIntent(new Intent(activity, SettingsActivity.class).putExtra("channel", channel));
        return preference;
    }
}
