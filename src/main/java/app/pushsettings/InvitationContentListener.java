/*
 * Accepts each new invitation content text, shows it as the row's summary and hides the soft
 * keyboard on the owner's activity.
 */
package app.pushsettings;

import android.os.Handler;
import android.preference.Preference;

import app.forum.core.KeyboardUtils;

public final class InvitationContentListener implements Preference.OnPreferenceChangeListener {
    public final InvitationSettingsFragment owner;

    public InvitationContentListener(InvitationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(newValue.toString());
        // Posted to the current thread's looper, so the keyboard is hidden after this change
        // callback returns rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                KeyboardUtils.hideKeyboard(InvitationContentListener.this.owner.getActivity());
            }
        });
        return true;
    }
}
