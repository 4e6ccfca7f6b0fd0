/*
 * Builds, in code, a settings screen of push-notification preferences grouped into categories:
 * who-did-what alerts, subscription alerts, new-user and pending-item alerts, auto-subscribe
 * rules, self notifications, sound, vibration and quiet hours, and push connectivity status.
 * onActivityCreated builds the screen once the host activity exists and caches the activity, the
 * NotificationManager and each channel-backed checkbox in fields. onResume reads those fields, so
 * it depends on onActivityCreated having run first. On API 26 and above the channel-backed
 * checkboxes get click listeners and have their checked state reloaded from notification channels
 * on every resume. Below 26 they persist a boolean under their key and use change listeners, while
 * the quiet-hours defaults live in static strings shared by every instance.
 */
package app.pushsettings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.syledor.tapatalkpro.push.PushChannel;
import com.melvodex.iap.R;

import app.feed3.PushSettingsUpdater;
import app.forum.core.StringUtils;
import app.notification.NotificationStatusChecker;
import app.push.actions.PushChannelRegistry;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class PushSettingsFragment extends PreferenceFragment {
    /**
     * Static, so the quiet-hour strings seeded in onActivityCreated carry over to later instances
     * of the fragment in the same process; they are filled in only while still null.
     */
    public static String silentBeginTime;
    public static String silentEndTime;
    /**
     * Built once from the begin and end strings, e.g. "00:00 ~ 08:00", and used only as the
     * fallback summary when nothing is stored under "time_scope".
     */
    public static String silentTimeScope;
    public AppCompatActivity activity;
    /**
     * Captured once, when the fragment object is constructed; the hour and minute fields and
     * formatCurrentTime all read this same fixed instant, not the time at which they are used.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * 24-hour value from 0 to 23 taken at construction, e.g. 21 for a fragment created at 9:05 pm,
     * with minuteOfHour then 5.
     */
    public final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    public final int minuteOfHour = calendar.get(Calendar.MINUTE);
    public PushSettingsUpdater notificationHelper;
    public PreferenceScreen screen;
    public Preference pushTokenPref;
    public PreferenceCategory categoryAlert;
    public PreferenceCategory categoryAutoFollow;
    public PreferenceCategory categoryNetworkStatus;
    public PreferenceCategory categorySelf;
    public PreferenceCategory categoryAlsoNotify;
    public PreferenceCategory categoryImprove;
    public PreferenceCategory categoryNotifyMe;
    public CheckBoxPreference awardPref;
    public CheckBoxPreference mentionPref;
    public CheckBoxPreference quotePref;
    public CheckBoxPreference likeOrThankPref;
    public CheckBoxPreference privateMessagePref;
    public CheckBoxPreference followPref;
    public CheckBoxPreference subscribedTopicReplyPref;
    public CheckBoxPreference subscribedForumTopicPref;
    public CheckBoxPreference newUserPref;
    public CheckBoxPreference pendingUserPref;
    public CheckBoxPreference pendingPostPref;
    public Preference silentStartPref;
    public Preference silentEndPref;
    public CheckBoxPreference silentModePref;
    /**
     * Set in onActivityCreated; onResume checks it for null before it reads or refreshes any
     * channel state.
     */
    public NotificationManager notificationManager;

    /**
     * Formats the instant stored in calendar with a 24-hour pattern, so a fragment created at 9:05
     * pm returns "21:05" on every call for as long as that instance lives.
     */
    public final String formatCurrentTime() {
        return new SimpleDateFormat("HH:mm").format(calendar.getTime());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The cast requires the host to be an AppCompatActivity; any other activity type throws
        // ClassCastException here, before the null check below.
        activity = (AppCompatActivity) getActivity();
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setTitle(activity.getString(R.string.subscriptions_and_notifications));
            }
            notificationHelper = new PushSettingsUpdater(activity);
            // The screen is attached through setPreferenceScreen before any category is added, and
            // each category joins the screen before its children. Each checkbox therefore enters
            // an attached hierarchy and takes its stored or default value as it is added.
            screen = getPreferenceManager().createPreferenceScreen(activity);
            setPreferenceScreen(screen);
            // Each group is built only while its field is still null, so on the first call on a
            // new fragment all of them are created, in the order they appear on screen.
            if (categoryNotifyMe == null) {
                categoryNotifyMe = new PreferenceCategory(activity);
                categoryNotifyMe.setTitle(activity.getString(R.string.pushsetting_notify_me_when_someone));
                screen.addPreference(categoryNotifyMe);
                followPref = new CheckBoxPreference(activity);
                // The same key string is passed to getBooleanSetting in the pre-26 branch, so the
                // seeded default and the persisted checkbox value refer to one setting name.
                followPref.setKey("NotificationFollow");
                followPref.setTitle(R.string.follows_me);
                // Notification channels arrived with API 26. On those versions this checkbox is
                // driven by the FOLLOW channel through onResume and a click listener handles taps;
                // older versions keep a persisted boolean with a change listener instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.FOLLOW, followPref);
                    followPref.setOnPreferenceClickListener(new FollowSubscribeClickListener(this));
                } else {
                    // setDefaultValue is applied only when the key has no stored value yet, so the
                    // result of getBooleanSetting seeds the checkbox on first use and is ignored
                    // once the user has toggled it.
                    followPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity, "NotificationFollow"));
                    followPref.setOnPreferenceChangeListener(
                            new NotificationSwitchListener(this, 0));
                }
                categoryNotifyMe.addPreference(followPref);
                // The remaining checkboxes in this group and the next two repeat the follow
                // pattern, each tied to its own PushChannel constant on API 26+ and to its own key
                // below that.
                privateMessagePref = new CheckBoxPreference(activity);
                privateMessagePref.setKey("NT_PM");
                privateMessagePref.setTitle(R.string.pushsetting_sent_me_a_private_message);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.PM_OR_CONV, privateMessagePref);
                    privateMessagePref.setOnPreferenceClickListener(new PmSubscribeClickListener(this));
                } else {
                    privateMessagePref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_PM"));
                    // GenericPreferenceChangeListener is built here with 1 and again with 0 for
                    // the AF_POST checkbox further down, so one listener class serves both
                    // preferences.
                    privateMessagePref.setOnPreferenceChangeListener(
                            new GenericPreferenceChangeListener(this, 1));
                }
                categoryNotifyMe.addPreference(privateMessagePref);
                likeOrThankPref = new CheckBoxPreference(activity);
                likeOrThankPref.setKey("NT_LIKE");
                likeOrThankPref.setTitle(R.string.pushsetting_like_or_thanks_my_post);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.LIKE_OR_THANK, likeOrThankPref);
                    likeOrThankPref.setOnPreferenceClickListener(new LikeThankClickListener(this));
                } else {
                    likeOrThankPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_LIKE"));
                    likeOrThankPref.setOnPreferenceChangeListener(
                            new LikeOrThankToggleListener(this, 1));
                }
                categoryNotifyMe.addPreference(likeOrThankPref);
                quotePref = new CheckBoxPreference(activity);
                quotePref.setKey("NT_QUOTE");
                quotePref.setTitle(R.string.pushsetting_quoted_my_post);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.QUOTE, quotePref);
                    quotePref.setOnPreferenceClickListener(new QuoteClickListener(this));
                } else {
                    quotePref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_QUOTE"));
                    // NotificationToggleListener is also built with 0 for the NT_POST checkbox in
                    // the next group.
                    quotePref.setOnPreferenceChangeListener(
                            new NotificationToggleListener(this, 1));
                }
                categoryNotifyMe.addPreference(quotePref);
                mentionPref = new CheckBoxPreference(activity);
                mentionPref.setKey("NT_TAG");
                mentionPref.setTitle(R.string.pushsetting_mentioned_me);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.MENTION, mentionPref);
                    mentionPref.setOnPreferenceClickListener(new MentionClickListener(this));
                } else {
                    mentionPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_TAG"));
                    // TopicTagToggleListener is reused with 0 for the NT_TOPIC checkbox below.
                    mentionPref.setOnPreferenceChangeListener(
                            new TopicTagToggleListener(this, 1));
                }
                categoryNotifyMe.addPreference(mentionPref);
                awardPref = new CheckBoxPreference(activity);
                awardPref.setKey("NT_AWARD");
                awardPref.setTitle(R.string.pushsetting_gifted_me);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.AWARD, awardPref);
                    awardPref.setOnPreferenceClickListener(new AwardChannelClickListener(this));
                } else {
                    awardPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_AWARD"));
                    // AwardSoundToggleListener is also built with 0 for the pre-26 NT_SOUND
                    // checkbox in the alert group.
                    awardPref.setOnPreferenceChangeListener(
                            new AwardSoundToggleListener(this, 1));
                }
                categoryNotifyMe.addPreference(awardPref);
            }
            // Second group of channel-backed checkboxes; onResume enables or disables it together
            // with the first and third groups.
            if (categoryAlsoNotify == null) {
                categoryAlsoNotify = new PreferenceCategory(activity);
                categoryAlsoNotify.setTitle(activity.getString(R.string.pushsetting_also_notify_me_someone));
                screen.addPreference(categoryAlsoNotify);
                subscribedTopicReplyPref = new CheckBoxPreference(activity);
                subscribedTopicReplyPref.setKey("NT_POST");
                subscribedTopicReplyPref.setTitle(R.string.replied_to_a_topic_i_subscribed);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.SUBSCRIBE_TOPIC, subscribedTopicReplyPref);
                    subscribedTopicReplyPref.setOnPreferenceClickListener(new SubscribeTopicChannelClickListener(this));
                } else {
                    subscribedTopicReplyPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_POST"));
                    subscribedTopicReplyPref.setOnPreferenceChangeListener(
                            new NotificationToggleListener(this, 0));
                }
                categoryAlsoNotify.addPreference(subscribedTopicReplyPref);
                subscribedForumTopicPref = new CheckBoxPreference(activity);
                subscribedForumTopicPref.setKey("NT_TOPIC");
                subscribedForumTopicPref.setTitle(R.string.posted_to_a_forum_i_subscribed);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA, subscribedForumTopicPref);
                    subscribedForumTopicPref.setOnPreferenceClickListener(new NewTopicSubscribeClickListener(this));
                } else {
                    subscribedForumTopicPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_TOPIC"));
                    subscribedForumTopicPref.setOnPreferenceChangeListener(
                            new TopicTagToggleListener(this, 0));
                }
                categoryAlsoNotify.addPreference(subscribedForumTopicPref);
            }
            // On API 26+ these three rows map to the NEW_USER, PENDING_USER and
            // PENDING_POST_OR_TOPIC channels. Below 26 the two pending listeners take only the
            // fragment, unlike the other change listeners in this method.
            if (categoryImprove == null) {
                categoryImprove = new PreferenceCategory(activity);
                categoryImprove.setTitle(activity.getString(R.string.push_setting_improve_notification));
                screen.addPreference(categoryImprove);
                newUserPref = new CheckBoxPreference(activity);
                newUserPref.setKey("NT_NEW_USER");
                newUserPref.setTitle(R.string.push_setting_new_user);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.NEW_USER, newUserPref);
                    newUserPref.setOnPreferenceClickListener(new NewUserChannelClickListener(this));
                } else {
                    newUserPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_NEW_USER"));
                    newUserPref.setOnPreferenceChangeListener(
                            new NewUserToggleListener(this, 1));
                }
                categoryImprove.addPreference(newUserPref);
                pendingUserPref = new CheckBoxPreference(activity);
                pendingUserPref.setKey("NT_PENDING_USER");
                pendingUserPref.setTitle(R.string.push_setting_pending_user);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.PENDING_USER, pendingUserPref);
                    pendingUserPref.setOnPreferenceClickListener(new PendingUserChannelClickListener(this));
                } else {
                    pendingUserPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_PENDING_USER"));
                    pendingUserPref.setOnPreferenceChangeListener(
                            new PendingUserNotificationListener(this));
                }
                categoryImprove.addPreference(pendingUserPref);
                pendingPostPref = new CheckBoxPreference(activity);
                pendingPostPref.setKey("NT_PENDING_POST");
                pendingPostPref.setTitle(R.string.push_setting_pending_post);
                if (Build.VERSION.SDK_INT >= 26) {
                    android.support.v4.media.a_2.g(activity, notificationManager, PushChannel.PENDING_POST_OR_TOPIC, pendingPostPref);
                    pendingPostPref.setOnPreferenceClickListener(new PendingPostChannelClickListener(this));
                } else {
                    pendingPostPref.setDefaultValue(ForumSettingsFragment.getBooleanSetting(activity,"NT_PENDING_POST"));
                    pendingPostPref.setOnPreferenceChangeListener(
                            new PendingPostNotificationListener(this));
                }
                categoryImprove.addPreference(pendingPostPref);
            }
            // The auto-subscribe options are plain persisted checkboxes on every API level. Each
            // reads its own key with a default of true and passes that back as its default value,
            // so a user with nothing stored sees all three checked.
            if (categoryAutoFollow == null) {
                categoryAutoFollow = new PreferenceCategory(activity);
                categoryAutoFollow.setTitle(activity.getString(R.string.auto_subscribe_thread_when_i));
                screen.addPreference(categoryAutoFollow);
                Preference topicPref = new CheckBoxPreference(activity);
                topicPref.setTitle(activity.getString(R.string.autofollow_setting_posted_a_new_topic));
                boolean autoFollowTopic = PreferenceManager.getDefaultSharedPreferences(
                        activity).getBoolean("AF_TOPIC", true);
                topicPref.setKey("AF_TOPIC");
                topicPref.setDefaultValue(autoFollowTopic);
                topicPref.setOnPreferenceChangeListener(
                        new AutoFollowTopicListener(this));
                categoryAutoFollow.addPreference(topicPref);
                Preference postPref = new CheckBoxPreference(activity);
                postPref.setTitle(activity.getString(R.string.autofollow_setting_posted_a_new_reply));
                boolean autoFollowPost = PreferenceManager.getDefaultSharedPreferences(
                        activity).getBoolean("AF_POST", true);
                postPref.setKey("AF_POST");
                postPref.setDefaultValue(autoFollowPost);
                postPref.setOnPreferenceChangeListener(
                        new GenericPreferenceChangeListener(this, 0));
                categoryAutoFollow.addPreference(postPref);
                Preference likePref = new CheckBoxPreference(activity);
                likePref.setTitle(activity.getString(R.string.autofollow_setting_liked_a_post));
                boolean autoFollowLike = PreferenceManager.getDefaultSharedPreferences(
                        activity).getBoolean("AF_LIKE", true);
                likePref.setKey("AF_LIKE");
                likePref.setDefaultValue(autoFollowLike);
                // FlagToggleListener is built with 1 here and with 0 for the quiet-mode checkbox
                // in the alert group.
                likePref.setOnPreferenceChangeListener(new FlagToggleListener(this, 1));
                categoryAutoFollow.addPreference(likePref);
            }
            // A single checkbox under "SelfNotification" that shows as checked when nothing is
            // stored. NotificationSwitchListener is built with 1 here and with 0 for the pre-26
            // follow checkbox.
            if (categorySelf == null) {
                categorySelf = new PreferenceCategory(activity);
                categorySelf.setTitle(activity.getString(R.string.setting_also));
                screen.addPreference(categorySelf);
                Preference selfPref = new CheckBoxPreference(activity);
                selfPref.setKey("SelfNotification");
                selfPref.setTitle(R.string.add_my_post_to_you);
                selfPref.setDefaultValue(
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .getBoolean("SelfNotification", true));
                selfPref.setOnPreferenceChangeListener(
                        new NotificationSwitchListener(this, 1));
                categorySelf.addPreference(selfPref);
            }
            if (categoryAlert == null) {
                categoryAlert = new PreferenceCategory(activity);
                categoryAlert.setTitle(activity.getString(R.string.alert_settings));
                screen.addPreference(categoryAlert);
                // On API 26+ sound and vibration are plain clickable rows without a key, so
                // nothing is persisted for them here. Below 26 they are a persisted checkbox and a
                // persisted list.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    Preference soundPref = new Preference(activity);
                    soundPref.setTitle(R.string.push_sound);
                    soundPref.setOnPreferenceClickListener(new UnsubscribeClickListener(this));
                    categoryAlert.addPreference(soundPref);
                } else {
                    CheckBoxPreference soundPref = new CheckBoxPreference(activity);
                    soundPref.setKey("NT_SOUND");
                    soundPref.setTitle(R.string.push_sound);
                    // A literal true, unlike the checkboxes above whose defaults come from stored
                    // settings.
                    soundPref.setDefaultValue(true);
                    soundPref.setOnPreferenceChangeListener(
                            new AwardSoundToggleListener(this, 0));
                    categoryAlert.addPreference(soundPref);
                }
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    Preference vibratePref = new Preference(activity);
                    vibratePref.setTitle(R.string.account_settings_vibrate_when_label);
                    vibratePref.setOnPreferenceClickListener(new NotificationResetClickListener(this));
                    categoryAlert.addPreference(vibratePref);
                } else {
                    SharedPreferences sharedPreferences = PreferenceManager.
                            getDefaultSharedPreferences(activity);
                    // The list shows labels from the entries array and stores the matching string
                    // from the values array at the same index.
                    ListPreference vibratePref = new ListPreference(activity);
                    vibratePref.setEntries(com.socialknowledge.airforums.R.array.account_settings_vibrate_when_entries);
                    vibratePref.setEntryValues(com.socialknowledge.airforums.R.array.account_settings_vibrate_when_values);
                    vibratePref.setDefaultValue("1");
                    vibratePref.setKey("melvodex_vibrate_when2");
                    vibratePref.setTitle(R.string.account_settings_vibrate_when_label);
                    vibratePref.setDialogTitle(R.string.account_settings_vibrate_when_label);
                    // setValue loads the saved choice, falling back to "1". getEntry then maps
                    // that value to the label at the same index, e.g. a stored value at index 2 of
                    // the values array makes entry 2 the summary.
                    vibratePref.setValue(sharedPreferences.getString("melvodex_vibrate_when2", "1"));
                    vibratePref.setSummary(vibratePref.getEntry());
                    // The listener is handed the ListPreference itself as well as the fragment.
                    vibratePref.setOnPreferenceChangeListener(
                            new VibrateChangeListener(this, vibratePref));
                    categoryAlert.addPreference(vibratePref);
                }
                // Seeded only when null, so once set these strings stay for the life of the
                // process. silentTimeScope is then built from whatever the begin and end strings
                // hold at that moment.
                if (silentBeginTime == null) {
                    silentBeginTime = "00:00";
                }
                if (silentEndTime == null) {
                    silentEndTime = "08:00";
                }
                if (silentTimeScope == null) {
                    silentTimeScope = silentBeginTime + " ~ " + silentEndTime;
                }
                SharedPreferences sharedPreferences = PreferenceManager.
                        getDefaultSharedPreferences(activity);
                silentModePref = new CheckBoxPreference(activity);
                silentModePref.setKey("melvodex_silentmode_2");
                silentModePref.setDefaultValue(true);
                silentModePref.setTitle(R.string.SETTING_SILENT_MODE);
                // The summary prefers the string stored under "time_scope" and falls back to the
                // static range, e.g. "00:00 ~ 08:00" on first use.
                silentModePref.setSummary(sharedPreferences.getString(
                        "time_scope", silentTimeScope));
                silentModePref.setOnPreferenceChangeListener(
                        new FlagToggleListener(this, 0));
                categoryAlert.addPreference(silentModePref);
                SharedPreferences sharedPreferences2 = PreferenceManager.
                        getDefaultSharedPreferences(activity);
                // A plain Preference persists no value of its own; its summary is read from
                // "silent_begin", a key separate from the row's own key.
                silentStartPref = new Preference(activity);
                silentStartPref.setTitle(getString(R.string.start_time));
                silentStartPref.setKey("silent_mode_start_time");
                silentStartPref.setSummary(sharedPreferences2.getString("silent_begin", "00:00"));
                silentStartPref.setOnPreferenceClickListener(
                        new SilentStartTimeClickListener(this, sharedPreferences2));
                categoryAlert.addPreference(silentStartPref);
                silentEndPref = new Preference(activity);
                silentEndPref.setTitle(getString(R.string.end_time));
                silentEndPref.setKey("silent_mode_end_time");
                // As with the start row, the shown time comes from "silent_end" with "08:00" as
                // fallback, not from the row's key.
                silentEndPref.setSummary(sharedPreferences2.getString("silent_end", "08:00"));
                silentEndPref.setOnPreferenceClickListener(
                        new SilentEndTimeClickListener(this, sharedPreferences2));
                categoryAlert.addPreference(silentEndPref);
                // isChecked is read after silentModePref joined an attached category, so it
                // reflects the stored value, or true when none exists. The two time rows are
                // enabled only while quiet mode is on, and this check runs only while the screen
                // is built.
                if (silentModePref.isChecked()) {
                    silentStartPref.setEnabled(true);
                    silentEndPref.setEnabled(true);
                } else {
                    silentStartPref.setEnabled(false);
                    silentEndPref.setEnabled(false);
                }
            }
            if (categoryNetworkStatus == null) {
                categoryNetworkStatus = new PreferenceCategory(activity);
                categoryNetworkStatus.setTitle(activity.getString(R.string.notification_push_setting_network_status));
                screen.addPreference(categoryNetworkStatus);
                int googlePlayServicesAvailable;
                try {
                    // isGooglePlayServicesAvailable returns 0, ConnectionResult.SUCCESS, when the
                    // services are present and usable. Any other code, including the fallback set
                    // after an exception, selects the not-installed summary.
                    googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 9 is the Play services "service invalid" result
                    googlePlayServicesAvailable = 9;
                }
                String googlePlayService = googlePlayServicesAvailable == 0 ? getString(R.string.notification_google_server_installed) : getString(R.string.notification_google_server_not_install);
                Preference googlePlayServicePref = new Preference(activity);
                googlePlayServicePref.setTitle(activity.getString(R.string.notification_push_setting_google_play_service));
                googlePlayServicePref.setSummary(googlePlayService);
                categoryNetworkStatus.addPreference(googlePlayServicePref);
                pushTokenPref = new Preference(activity);
                pushTokenPref.setTitle(activity.getString(R.string.notification_push_token));
                // Only the presence of the token is checked. A missing key reads as "" and gives
                // the missing-token summary, any non-empty string gives the OK summary, and the
                // token itself is never displayed.
                String firebasePushToken = PreferenceManager.getDefaultSharedPreferences(activity).getString("firebase_push_token", "");
                if (!StringUtils.isEmpty(firebasePushToken)) {
                    pushTokenPref.setSummary(activity.getString(R.string.notification_push_setting_status_ok));
                } else {
                    pushTokenPref.setSummary(activity.getString(R.string.notification_push_setting_missing_push_token));
                }
                categoryNetworkStatus.addPreference(pushTokenPref);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean areNotificationsEnabled;
        // Uses the activity cached by onActivityCreated, so this method relies on that one having
        // run first on the same instance.
        AppCompatActivity activity = this.activity;
        // Only the three channel-backed categories follow this app-level switch; the auto-follow,
        // self, alert and network groups are left enabled whatever it returns.
        if (new NotificationStatusChecker(activity).areNotificationsEnabled()) {
            areNotificationsEnabled = true;
        } else {
            areNotificationsEnabled = false;
        }
        if (categoryNotifyMe != null) {
            categoryNotifyMe.setEnabled(areNotificationsEnabled);
        }
        if (categoryAlsoNotify != null) {
            categoryAlsoNotify.setEnabled(areNotificationsEnabled);
        }
        if (categoryImprove != null) {
            categoryImprove.setEnabled(areNotificationsEnabled);
        }
        String description;
        int messageTip;
        // The tip key and message depend on the current state, so each state has its own seen
        // flag. With notifications off and "settings_already_see_enable_app_push_tip" never
        // stored, getBoolean returns false and the disabled message is shown.
        if (areNotificationsEnabled) {
            String description2 = "settings_already_see_disable_app_push_tip";
            description = description2;
            messageTip = R.string.app_notification_enabled;
        } else {
            String description2 = "settings_already_see_enable_app_push_tip";
            description = description2;
            messageTip = R.string.app_notification_disabled;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean alreadySee = preferences.getBoolean(description, false);
        if (!alreadySee) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(messageTip);
            // The dismiss listener is given the same key that was read above. The dialog comes
            // back on each resume for as long as that key still reads false.
            builder.setOnDismissListener(new DialogDismissListener(this, description));
            builder.setPositiveButton(R.string.Okay, new DismissDialogClickListener());
            builder.create().show();
        }
        // On API 26+ every existing channel checkbox is overwritten from the live channel state,
        // so changes made in system settings show up when the user returns. A null manager ends
        // onResume here and also skips the refresh below.
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                return;
            }
            // Each null check covers a checkbox whose category was not built on this instance.
            if (followPref != null) {
                followPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.FOLLOW));
            }
            if (privateMessagePref != null) {
                privateMessagePref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.PM_OR_CONV));
            }
            if (likeOrThankPref != null) {
                likeOrThankPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.LIKE_OR_THANK));
            }
            if (quotePref != null) {
                quotePref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.QUOTE));
            }
            if (mentionPref != null) {
                mentionPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.MENTION));
            }
            if (awardPref != null) {
                awardPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.AWARD));
            }
            if (subscribedTopicReplyPref != null) {
                subscribedTopicReplyPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.SUBSCRIBE_TOPIC));
            }
            if (subscribedForumTopicPref != null) {
                subscribedForumTopicPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA));
            }
            if (newUserPref != null) {
                newUserPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.NEW_USER));
            }
            if (pendingUserPref != null) {
                pendingUserPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.PENDING_USER));
            }
            if (pendingPostPref != null) {
                pendingPostPref.setChecked(PushChannelRegistry.PushChannelActions.isChannelEnabled(activity, notificationManager, PushChannel.PENDING_POST_OR_TOPIC));
            }
        }
        // Reached on every API level unless the early return above fired.
        if (notificationManager != null) {
            PushChannelRegistry.PushChannelActions.refreshChannels(notificationManager);
        }
    }
}
