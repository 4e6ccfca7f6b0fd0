/*
 * Preference fragment with no behavior of its own apart from one zero-valued constant.
 */
package app.pushsettings;

import android.preference.PreferenceFragment;

public final class NotificationPreferenceFragment extends PreferenceFragment {
    public static final int PREFERENCE_NONE = 0;
}
