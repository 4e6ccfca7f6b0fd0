/*
 * Binds the account settings rows and turns a tap on a row into that setting's editor.
 * onBindViewHolder fills each row's title and current value by key, reading from the user session
 * or the default shared preferences. onRowClick opens the matching dialog, date picker, avatar
 * options or update screen. The caller fills items with keys in display order. A key outside the
 * five known ones binds as an empty row, and tapping it does nothing.
 */
package com.syledor.tapatalkpro.settings;

import android.app.DatePickerDialog;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.config.TIDSignActionType;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.avatar.AvatarPickerPresenter;
import app.pushsettings.AccountUsernameClickListener;
import app.pushsettings.BirthdayDateSetListener;
import app.pushsettings.EmailConfirmDialogListener;
import kotlin.jvm.internal.ImageLoader;
import session.UserSession;

/**
 * The account settings rows, one per key in {@link #items}: the avatar, the username, the
 * birthday, the password and the email; a tap opens the row's editor.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.RowHolder> {
    public final MelvodexAccountSettingsActivity activity;
    public final Callback callback;
    /**
     * Row keys in display order; the caller sets this list and has to notify the adapter after
     * changing it.
     */
    public ArrayList<String> items = new ArrayList<>();

    /** The screen the rows belong to. */
    public interface Callback {
    }

    public SettingsAdapter(MelvodexAccountSettingsActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        String key = items.get(position);
        UserSession session = UserSession.getInstance();
        // Stays empty for the picture row and for unknown keys, which clears any text left in a
        // recycled holder.
        String value = "";
        // Reset on every bind because holders are recycled; without it, a picture row's avatar
        // would also show on any row that later reuses the holder.
        holder.avatar.setVisibility(View.GONE);
        switch (key) {
            case "profile_picture":
                holder.title.setText(R.string.profile_picture);
                holder.avatar.setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(activity, holder.avatar, avatarUrl());
                break;
            case "username":
                holder.title.setText(R.string.username);
                value = session.getUsername();
                break;
            case "birth":
                holder.title.setText(R.string.birthday);
                value = PreferenceManager.getDefaultSharedPreferences(activity).getString("melvodex_birthday", "");
                break;
            case "password":
                holder.title.setText(R.string.password);
                // A fixed mask; no password is read here.
                value = "••••••";
                break;
            case "email":
                holder.title.setText(R.string.email);
                value = session.getEmail();
                break;
        }
        holder.value.setText(value);
        // The key is captured on each bind, so a recycled holder's click follows the row it now
        // shows.
        holder.itemView.setOnClickListener(v -> onRowClick(key));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives an empty string when no avatar URL has been stored.
     */
    public String avatarUrl() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("melvodex_avatar_url", "");
    }

    public void onRowClick(String key) {
        UserSession session = UserSession.getInstance();
        switch (key) {
            case "profile_picture":
                ((AvatarPickerPresenter) activity.resultHandler).showOptions(avatarUrl());
                break;
            case "username":
                EditText input = new EditText(activity);
                input.setText(session.getUsername());
                new AlertDialog.Builder(activity).setTitle(R.string.username).setView(input)
                        .setPositiveButton(R.string.save, new AccountUsernameClickListener(activity, input, session.getUsername()))
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            case "birth":
                Calendar day = Calendar.getInstance();
                String birthday = PreferenceManager.getDefaultSharedPreferences(activity).getString("melvodex_birthday", "");
                // Only a stored value that starts with yyyy-MM-dd presets the picker; otherwise it
                // opens on today. For 1990-07-04 the fields are year 1990, month 6 (Calendar
                // months count from 0) and day 4.
                if (birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    day.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1,
                            Integer.parseInt(birthday.substring(8, 10)));
                }
                new DatePickerDialog(activity, new BirthdayDateSetListener(activity), day.get(Calendar.YEAR),
                        day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case "password":
                // A Facebook or Google sign-in has no old password to give.
                String loginType = session.preferences.getString("tapatalkid_login_type", TIDSignActionType.SIGN_IN.toString());
                boolean oauth = TIDSignActionType.FACEBOOK_CONNECT.toString().equals(loginType)
                        || TIDSignActionType.GOOGLE_CONNECT.toString().equals(loginType);
                // Mode 1 is used for the two connected sign-in types and mode 2 for every other
                // type; the email branch below uses mode 3.
                UpdateTTIDPwdEmailActivity.start(activity, oauth ? 1 : 2);
                break;
            case "email":
                // A verified address goes straight to the change screen; an unverified one first
                // offers a choice between changing it and resending the activation mail.
                if (session.isEmailVerified()) {
                    UpdateTTIDPwdEmailActivity.start(activity, 3);
                } else {
                    String[] choices = {activity.getString(R.string.change_email), activity.getString(R.string.resend_activation_email)};
                    new AlertDialog.Builder(activity).setTitle(session.getEmail())
                            .setItems(choices, new EmailConfirmDialogListener(activity)).show();
                }
                break;
        }
    }

    /**
     * Looks up the three views once for each inflated row, so binding does no view searches.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final ImageView avatar;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
            avatar = view.findViewById(R.id.avatar);
        }
    }
}
