/*
 * Preference change listener whose behavior is fixed by the type passed at construction. Type 0
 * stores the sound on/off flag in the default shared preferences. Any other type sends the award
 * notification setting through the fragment's notification helper. Either way the change is
 * accepted.
 */
package app.pushsettings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

public final class AwardSoundToggleListener implements Preference.OnPreferenceChangeListener {
    public final int type;
    public final PushSettingsFragment fragment;

    public AwardSoundToggleListener(PushSettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.type) {
            case 0: {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.activity);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("melvodex_sound", (Boolean) newValue);
                editor.apply();
                break;
            }
            default: {
                // The boolean goes to the helper as 1 for on and 0 for off, under the "NT_AWARD"
                // key.
                fragment.notificationHelper.updateSetting((Boolean) newValue ? 1 : 0, "NT_AWARD");
                break;
            }
        }
        return true;
    }
}
