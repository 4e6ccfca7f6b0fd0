/*
 * Robolectric tests for the settings list reached from the Me tab and for the pages its rows open.
 * list() starts AccountEntryActivity, clicks the profile's settings entry and builds
 * SettingsActivity from the intent that click starts. row(n) returns the intent of the list's n-th
 * preference, and page() finds the PreferenceFragment shown in settings_content. Each test builds
 * a page from a row's intent, drives its preferences or dialogs, and then checks
 * SharedPreferences, the notification channels, or the StandIn rule's server state.
 */
package com.syledor.tapatalkpro.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.ListView;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.push.PushChannel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.pushsettings.ForumSignatureFragment;
import app.pushsettings.PushSettingsFragment;
import forums.ForumManager;
import prefs.ForumSessionHelper;
import signature.SignatureFormatter;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class SettingsActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** The settings list, opened from the Me tab. */
    private static SettingsActivity list() {
        AccountEntryActivity entry = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        // Discards the activity that setting up the entry screen starts, so the next call returns
        // the intent from the settings click.
        shadowOf(entry).getNextStartedActivity();
        entry.profileFragment.getView().findViewById(R.id.entry_profile_settings).performClick();
        Intent settings = shadowOf(entry).getNextStartedActivity();
        // The intent must carry the "settings" channel extra, or the list would not be the one the
        // tests expect.
        assertEquals("settings", settings.getStringExtra("channel"));
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    /** The page a row of the settings list opens. */
    static Intent row(int position) {
        // Each call builds a fresh entry screen and settings list; the row's intent is used to
        // start a separate activity.
        return page(list()).getPreferenceScreen().getPreference(position).getIntent();
    }

    private static PreferenceFragment page(SettingsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_content);
    }

    @Test
    public void aPushKindTurnedOffReachesTheServer() throws Exception {
        // The push page sends its settings to the server for this signed-in account, so a session
        // with an id and token is saved first.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        ActivityController<SettingsActivity> push = Robolectric.buildActivity(SettingsActivity.class, row(1)).setup();
        PushSettingsFragment fragment = (PushSettingsFragment) page(push.get());
        fragment.privateMessagePref.getOnPreferenceClickListener().onPreferenceClick(fragment.privateMessagePref);
        // Clicking the private-message switch starts Android's channel settings, and the channel
        // id comes from that intent's CHANNEL_ID extra.
        String channel = shadowOf(push.get()).getNextStartedActivity().getStringExtra("android.provider.extra.CHANNEL_ID");
        assertEquals(PushChannel.PM_OR_CONV.id(), channel);
        // The user turns the channel off in Android's settings and comes back.
        NotificationManager manager = push.get().getSystemService(NotificationManager.class);
        // IMPORTANCE_NONE turns the channel off; pause() then resume() stands for the user coming
        // back, which makes the page read the channel again.
        manager.getNotificationChannel(channel).setImportance(NotificationManager.IMPORTANCE_NONE);
        push.pause().resume();
        // String.valueOf on a missing value gives "null", so the wait only ends once NT_PM is 0.
        StandIn.until(() -> "0".equals(String.valueOf(standIn.server.state.getAsJsonObject("account").getAsJsonObject("settings").get("NT_PM"))));
        assertEquals(false, fragment.privateMessagePref.isChecked());
    }

    @Test
    public void choosesThe24HourClock() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, row(7)).setup().get();
        ListView list = page(activity).getView().findViewById(android.R.id.list);
        // Reads the stored value before the click, with false as default, so the test holds
        // whichever value it starts from.
        boolean before = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefernece.timeformat", false);
        list.performItemClick(null, 0, 0);
        assertEquals(!before, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefernece.timeformat", false));
        // The summary follows the new value: if before is false the flag becomes true and sample1
        // is shown, otherwise sample2.
        assertEquals(activity.getString(before ? R.string.SettingsFragment_timeforumat_sample2 : R.string.SettingsFragment_timeforumat_sample1),
                page(activity).getPreferenceScreen().getPreference(0).getSummary());
    }

    @Test
    public void setsTheStartOfTheSilentHours() {
        SettingsActivity list = list();
        ListView rows = page(list).getView().findViewById(android.R.id.list);
        // List position 4 is clicked, but the summary is later read from screen preference 3, so
        // list positions and screen indexes differ on this page.
        rows.performItemClick(null, 4, 4);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("22:30", PreferenceManager.getDefaultSharedPreferences(list).getString("silent_begin", ""));
        // Only the start changes; the end is still 08:00 in the summary.
        assertEquals("22:30 ~ 08:00", page(list).getPreferenceScreen().getPreference(3).getSummary());
    }

    @Test
    public void editsAForumSignatureAndTurnsItOff() throws Exception {
        // Forum 101 is fetched through ForumRepository and saved, so the signature page has a
        // forum row to open.
        ForumManager.Holder.INSTANCE.saveForum(StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101)));
        PreferenceScreen forums = page(Robolectric.buildActivity(SettingsActivity.class, row(6)).setup().get()).getPreferenceScreen();
        // The forum rows are in the category at index 1; its first row's intent opens
        // AdvanceSettingActivity.
        Intent intent = ((PreferenceCategory) forums.getPreference(1)).getPreference(0).getIntent();
        AdvanceSettingActivity activity = Robolectric.buildActivity(AdvanceSettingActivity.class, intent).setup().get();
        ForumSignatureFragment fragment = (ForumSignatureFragment) page(activity);
        // signatureEditPreference is set only after the page loads, so the test waits for it and
        // then runs the posted work before clicking.
        StandIn.until(() -> fragment.signatureEditPreference != null);
        ShadowLooper.idleMainLooper();
        ListView rows = fragment.getView().findViewById(android.R.id.list);
        // Row 1 opens the signature text dialog; row 0, clicked later, is the switch that turns
        // the signature off.
        rows.performItemClick(null, 1, 1);
        fragment.signatureEditPreference.getEditText().setText("Blue skies, ann");
        ((AlertDialog) fragment.signatureEditPreference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Blue skies, ann", SignatureFormatter.format(activity, null, 101, "settings_signature"));
        rows.performItemClick(null, 0, 0);
        assertEquals(false, fragment.signatureEditPreference.isEnabled());
        // The default is true, so a false result means false was stored under the forum's switch
        // key.
        assertEquals(false, activity.getSharedPreferences("sig_prefs", 0).getBoolean(ForumSessionHelper.switchKey(101), true));
        // Removes forum 101 and closes TkForumDaoCore so the saved forum does not stay behind
        // after this test.
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
    }

    @Test
    public void soundAndVibrateOpenAndroidsNotificationSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, row(1)).setup().get();
        PreferenceCategory alert = ((PushSettingsFragment) page(activity)).categoryAlert;
        // The first two rows of the alert category, sound and vibrate, each start Android's app
        // notification settings instead of changing a setting.
        for (int i = 0; i < 2; i++) {
            alert.getPreference(i).getOnPreferenceClickListener().onPreferenceClick(alert.getPreference(i));
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void editsTheInvitationText() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, row(8)).setup().get();
        // Runs the page's posted work so its list rows exist before one is clicked.
        ShadowLooper.idleMainLooper();
        ListView rows = page(activity).getView().findViewById(android.R.id.list);
        // List position 3 opens the dialog of the invitation text, which sits in the screen's
        // category 1 as preference 0.
        rows.performItemClick(null, 3, 3);
        EditTextPreference content = (EditTextPreference) ((PreferenceCategory) page(activity).getPreferenceScreen().getPreference(1)).getPreference(0);
        content.getEditText().setText("Come fly with us");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The text must be stored under key_invite_content and also shown as the preference's
        // summary.
        assertEquals("Come fly with us", PreferenceManager.getDefaultSharedPreferences(activity).getString("key_invite_content", ""));
        assertEquals("Come fly with us", content.getSummary());
    }
}
