/*
 * Builds the time format screen with two checkboxes stored in the default preferences:
 * prefernece.timeformat for the 24-hour format, and settings_showsmarttime. The first box's
 * summary is set at build time from the saved setting and updated on change by
 * TimeFormatChangeListener. The second accepts every change through NoOpChangeListener.
 */
package app.pushsettings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melvodex.iap.R;

import prefs.DismissPreferenceHelper;
import util.ActivityUtils;

public final class TimeFormatSettingsFragment extends PreferenceFragment {
    public PreferenceScreen preferenceScreen;
    public AppCompatActivity activity;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ActivityUtils.setupActivity(getActivity());
        super.onActivityCreated(savedInstanceState);
        this.activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = this.activity.getSupportActionBar();
        actionBar.setTitle(this.activity.getResources().getString(R.string.setting_time_format));
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.preferenceScreen = getPreferenceManager().createPreferenceScreen(this.activity);
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this.activity);
        checkBoxPreference.setKey("prefernece.timeformat");
        checkBoxPreference.setTitle(R.string.settings_show24hourtimeformat);
        // The initial summary comes from the helper's reading of the saved setting, not from the
        // default chosen below.
        if (DismissPreferenceHelper.isTimeFormatEnabled(this.activity)) {
            checkBoxPreference.setSummary(this.activity.getString(R.string.SettingsFragment_timeforumat_sample1));
        } else {
            checkBoxPreference.setSummary(this.activity.getString(R.string.SettingsFragment_timeforumat_sample2));
        }
        // The device's 24-hour setting is only the default, used while no value is saved; on a
        // 24-hour device with nothing stored, for example, the box starts checked.
        if (DateFormat.is24HourFormat(this.activity)) {
            checkBoxPreference.setDefaultValue(true);
        } else {
            checkBoxPreference.setDefaultValue(false);
        }
        checkBoxPreference.setOnPreferenceChangeListener(new TimeFormatChangeListener(this));
        this.preferenceScreen.addPreference(checkBoxPreference);
        CheckBoxPreference checkBoxPreference1 = new CheckBoxPreference(this.activity);
        checkBoxPreference1.setKey("settings_showsmarttime");
        checkBoxPreference1.setTitle(R.string.settings_showsmarttime);
        checkBoxPreference1.setDefaultValue(true);
        checkBoxPreference1.setOnPreferenceChangeListener(new NoOpChangeListener());
        this.preferenceScreen.addPreference(checkBoxPreference1);
        // Attached only after both checkboxes are added; each call builds a new screen.
        setPreferenceScreen(this.preferenceScreen);
    }
}
