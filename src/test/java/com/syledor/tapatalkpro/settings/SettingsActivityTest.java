package com.syledor.tapatalkpro.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.push.PushChannel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.pushsettings.PushSettingsFragment;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class SettingsActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** The settings list, opened from the Me tab. */
    private static SettingsActivity list() {
        AccountEntryActivity entry = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        shadowOf(entry).getNextStartedActivity();
        entry.profileFragment.getView().findViewById(R.id.entry_profile_settings).performClick();
        Intent settings = shadowOf(entry).getNextStartedActivity();
        assertEquals("settings", settings.getStringExtra("channel"));
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    /** The page a row of the settings list opens. */
    private static Intent row(int position) {
        return page(list()).getPreferenceScreen().getPreference(position).getIntent();
    }

    private static PreferenceFragment page(SettingsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_content);
    }

    @Test
    public void aPushKindTurnedOffReachesTheServer() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        ActivityController<SettingsActivity> push = Robolectric.buildActivity(SettingsActivity.class, row(1)).setup();
        PushSettingsFragment fragment = (PushSettingsFragment) page(push.get());
        fragment.privateMessagePref.getOnPreferenceClickListener().onPreferenceClick(fragment.privateMessagePref);
        String channel = shadowOf(push.get()).getNextStartedActivity().getStringExtra("android.provider.extra.CHANNEL_ID");
        assertEquals(PushChannel.PM_OR_CONV.id(), channel);
        // The user turns the channel off in Android's settings and comes back.
        NotificationManager manager = push.get().getSystemService(NotificationManager.class);
        manager.getNotificationChannel(channel).setImportance(NotificationManager.IMPORTANCE_NONE);
        push.pause().resume();
        StandIn.until(() -> "0".equals(String.valueOf(standIn.server.state.getAsJsonObject("account").getAsJsonObject("settings").get("NT_PM"))));
        assertEquals(false, fragment.privateMessagePref.isChecked());
    }

    @Test
    public void choosesThe24HourClock() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, row(7)).setup().get();
        ListView list = page(activity).getView().findViewById(android.R.id.list);
        boolean before = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefernece.timeformat", false);
        list.performItemClick(null, 0, 0);
        assertEquals(!before, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefernece.timeformat", false));
        assertEquals(activity.getString(before ? R.string.SettingsFragment_timeforumat_sample2 : R.string.SettingsFragment_timeforumat_sample1),
                page(activity).getPreferenceScreen().getPreference(0).getSummary());
    }

    @Test
    public void setsTheStartOfTheSilentHours() {
        SettingsActivity list = list();
        ListView rows = page(list).getView().findViewById(android.R.id.list);
        rows.performItemClick(null, 4, 4);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("22:30", PreferenceManager.getDefaultSharedPreferences(list).getString("silent_begin", ""));
        assertEquals("22:30 ~ 08:00", page(list).getPreferenceScreen().getPreference(3).getSummary());
    }
}
