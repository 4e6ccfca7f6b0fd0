/*
 * Reacts to the ban checkbox being ticked by building a ban dialog from the ban_reason layout;
 * unticking it does nothing. The dialog's inner delete_other_post checkbox gets a
 * ShowBanInfoListener, so ticking that box opens a delete-posts notice. The Ban button passes the
 * reason field and that same checkbox to ReportDialogClickListener, which runs only when the user
 * confirms; Cancel goes to DismissClickListener.
 */
package app.thread;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.socialknowledge.airforums.R;

import util.ActivityUtils;

public final class BanCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ThreadFragment host;

    public BanCheckListener2(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ThreadFragment host = this.host;
        if (!isChecked) {
            int i = ThreadFragment.INITIAL_INDEX;
        } else {
            // The layout is inflated with a null parent, so its root layout params are ignored and
            // the view is owned only by the dialog built below.
            View layout = (RelativeLayout) LayoutInflater.from(host.activity).inflate(com.socialknowledge.airforums.R.layout.ban_reason, null);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.delete_other_post);
            ActivityUtils.applyCheckBoxStyle(host.activity, checkBox);
            // The label is the delete_when_ban text, a space, then the topic author's name; the
            // dialog title at the next step is built the same way.
            checkBox.setText(host.activity.getString(com.melvodex.iap.R.string.delete_when_ban) + " " + host.topic.getAuthorName());
            checkBox.setOnCheckedChangeListener(new ShowBanInfoListener(host));
            EditText editText = (EditText) layout.findViewById(R.id.ban_reason);
            new AlertDialog.Builder(host.activity).setTitle(host.activity.getString(com.melvodex.iap.R.string.ban) + " " + host.topic.getAuthorName())
                    .setView(layout)
                    .setPositiveButton(host.activity.getString(com.melvodex.iap.R.string.ban), new ReportDialogClickListener(host, editText, checkBox))
                    .setNegativeButton(host.activity.getString(com.melvodex.iap.R.string.cancel), new DismissClickListener()).show();
        }
    }
}
