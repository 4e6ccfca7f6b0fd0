/*
 * Receives the date chosen in the birthday picker and stores it on the account settings activity.
 * It then formats the date and puts it into the follow-state holder after clearing that manager's
 * cache. Finally it redraws the birthday row and confirms with a toast.
 */
package app.pushsettings;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.iap.R;

import app.forum.core.BirthdayFormatter;
import app.forum.core.ToastUtils;
import follow.FollowStateManager;

public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final MelvodexAccountSettingsActivity activity;

    public BirthdayDateSetListener(MelvodexAccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.birthYear = year;
        // DatePicker months are zero-based, so January arrives as 0 and is stored as 1. The
        // formatter therefore gets a one-based month.
        activity.birthMonth = month + 1;
        activity.birthDay = day;
        final String string = BirthdayFormatter.format(activity.birthYear, activity.birthMonth,
            activity.birthDay, "");
        FollowStateManager.clearCache(activity.activity);
        FollowStateManager.Holder.INSTANCE.putOrUpdateBirth(string, "");
        // Redraws only the row keyed "birth" in the settings list.
        activity.adapter.notifyItemChanged(activity.adapter.items.indexOf("birth"));
        ToastUtils.showToast(activity.activity.getString(R.string.birthday_update_success));
    }
}
