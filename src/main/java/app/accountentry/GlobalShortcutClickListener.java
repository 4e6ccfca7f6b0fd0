/*
 * Handles a tap on the group entry of a popup. It logs a global_shortcut_click event with Type set
 * to Group, dismisses the popup, and then asks the activity to open the group shortcut.
 */
package app.accountentry;

import android.view.View;
import android.widget.PopupWindow;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.analytics.MelvodexTracker;

public final class GlobalShortcutClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;
    public final PopupWindow popup;

    public GlobalShortcutClickListener(AccountEntryActivity activity, PopupWindow popUp) {
        super();
        this.activity = activity;
        this.popup = popUp;
    }

    @Override
    public final void onClick(View view) {
        AccountEntryActivity activity = this.activity;
        MelvodexTracker.getInstance().trackEventWithProperty("global_shortcut_click", "Type", "Group");
        // The popup is dismissed before the shortcut is opened.
        this.popup.dismiss();
        activity.openGroupShortcut();
    }
}
