/*
 * When a dialog is dismissed in any way, records through the push settings fragment's activity
 * that the dialog named by the given key was dismissed.
 */
package app.pushsettings;

import android.content.DialogInterface;

import prefs.DismissPreferenceHelper;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PushSettingsFragment owner;
    public final String key;

    public DialogDismissListener(PushSettingsFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DismissPreferenceHelper.markDismissed(owner.activity, key);
    }
}
