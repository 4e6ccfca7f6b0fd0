/*
 * Shows a per-forum signature screen with an on/off switch and an editable signature, both stored
 * in the sig_prefs file under keys built from the forum id. onActivityCreated looks up the forum
 * from its arguments and closes the activity if that fails. With a cached ForumStatus it builds
 * the screen at once. Otherwise it shows a loading dialog, loads the status off the main thread,
 * and builds the screen on the main thread when the load succeeds or fails. buildPreferenceScreen
 * uses the forum's signature type to decide which of the two rows the user may change.
 */
package app.pushsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import androidx.appcompat.app.ActionBar;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.forum.core.ForumNavigator;
import core.LoadingDialog;
import base.BaseActivity;
import forums.ForumManager;
import prefs.ForumSessionHelper;
import signature.SignatureFormatter;
import util.ActivityUtils;

public final class ForumSignatureFragment extends PreferenceFragment {
    public BaseActivity activity;
    public PreferenceScreen preferenceScreen;
    public MelvodexForum forum;
    /**
     * Taken from the fragment arguments; every preference key on this screen is derived from it.
     */
    public int forumId;
    /**
     * Stays null until the cached lookup or the load supplies it; buildPreferenceScreen then
     * treats the signature type as 1.
     */
    public ForumStatus forumStatus;
    /**
     * Created on the first load only, and dismissed in both the success and the error callbacks.
     */
    public LoadingDialog loadingDialog;
    public EditTextPreference signatureEditPreference;
    public SwitchPreference signatureSwitch;

    /**
     * Creates a new screen each time, so every call rebuilds both rows from scratch.
     */
    public void buildPreferenceScreen() {
        this.preferenceScreen = getPreferenceManager().createPreferenceScreen(this.activity);
        setPreferenceScreen(this.preferenceScreen);
        // Type 1 is the fallback when no status is known, as after a failed load, so the screen
        // then lets the user change both rows.
        int sigType = 1;
        if (this.forumStatus != null) {
            sigType = this.forumStatus.getSigType(this.activity);
        }
        boolean sigEnable = false;
        this.signatureSwitch = new SwitchPreference(this.activity);
        this.signatureSwitch.setTitle(R.string.settings_showsignature);
        this.signatureSwitch.setKey(ForumSessionHelper.switchKey(this.forumId));
        this.signatureSwitch.setDefaultValue(Boolean.valueOf(true));
        // Copied into a final local so the listener below keeps the type that was in force when
        // the screen was built.
        final int capturedSigType = sigType;
        this.signatureSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                Preference preferenceSignature = ForumSignatureFragment.this.signatureEditPreference;
                // The edit row follows the switch only under type 1; with type 2, for example,
                // turning the switch on still leaves the row disabled.
                boolean enabled = (((Boolean) newValue).booleanValue()) && (capturedSigType == 1);
                preferenceSignature.setEnabled(enabled);
                return true;
            }
        });
        this.signatureEditPreference = new EditTextPreference(this.activity);
        String key = ForumSessionHelper.signatureKey(this.forumId);
        String signature = SignatureFormatter.format(this.activity, this.forumStatus, this.forumId, "settings_signature");
        // The formatted signature is written under the key before the row is given that key. Each
        // build therefore replaces the stored value with SignatureFormatter's result, and the edit
        // dialog opens with it.
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, signature);
        editor.apply();
        this.signatureEditPreference.setKey(key);
        this.signatureEditPreference.setDefaultValue(signature);
        // The title shows the signature text itself, and the change listener below updates it
        // after each edit.
        this.signatureEditPreference.setTitle(signature);
        this.signatureEditPreference.setDialogTitle(R.string.customization_tabs);
        this.signatureEditPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                ForumSignatureFragment.this.signatureEditPreference.setTitle((String) newValue);
                return true;
            }
        });
        this.preferenceScreen.addPreference(this.signatureSwitch);
        this.preferenceScreen.addPreference(this.signatureEditPreference);
        // Type 0 disables both rows and adds a note. Type 1 enables the switch and lets the edit
        // row follow the stored switch value, which defaults to true like the switch. Type 2
        // allows toggling but not editing and adds a note. Any other value leaves both rows
        // enabled, their default state.
        if (sigType == 0) {
            this.signatureSwitch.setEnabled(sigEnable);
            this.signatureEditPreference.setEnabled(sigEnable);
            Preference note = new Preference(this.activity);
            note.setSummary(R.string.settings_signature_disable);
            this.preferenceScreen.addPreference(note);
        } else if (sigType == 1) {
            this.signatureSwitch.setEnabled(true);
            Preference preferenceSignature = this.signatureEditPreference;
            SharedPreferences prefs = this.activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE);
            // The stored switch value is read here because the switch listener only runs on later
            // changes, not when the screen is first built.
            key = ForumSessionHelper.switchKey(this.forumId);

            preferenceSignature.setEnabled(prefs.getBoolean(key, true));
        } else if (sigType == 2) {
            this.signatureSwitch.setEnabled(true);
            this.signatureEditPreference.setEnabled(false);
            Preference note = new Preference(this.activity);
            note.setSummary(R.string.settings_signature_not_customizable);
            this.preferenceScreen.addPreference(note);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ActivityUtils.setupActivity(getActivity());
        super.onActivityCreated(savedInstanceState);
        PreferenceManager pm = getPreferenceManager();
        // Must be set before buildPreferenceScreen creates any preference, so that the switch and
        // the signature read and write the same sig_prefs file this class edits directly.
        pm.setSharedPreferencesName("sig_prefs");
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
        this.activity = (BaseActivity) getActivity();
        this.forumId = getArguments().getInt("melvodex_forum_id");
        ForumManager forumManager = ForumManager.Holder.INSTANCE;
        // Any exception from the lookup is swallowed and leaves forum null, which the check below
        // handles.
        try {
            this.forum = forumManager.getForum(this.forumId);
        } catch (Exception ignored) {
        }
        // A failed lookup closes the screen, since the title and the status load need the forum.
        if (this.forum == null) {
            this.activity.finish();
            return;
        }
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            this.activity.initToolbar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.show();
            actionBar.setTitle(this.forum.getName());
        }
        ForumNavigator forumStatusStore = ForumNavigator.Holder.INSTANCE;
        // A cached status lets the screen be built right away, with no loading dialog.
        this.forumStatus = forumStatusStore.getForumStatus(this.forumId);
        if (this.forumStatus != null) {
            this.buildPreferenceScreen();
        } else {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this.activity);
            }
            this.loadingDialog.show();
            // The load is subscribed on the io scheduler and observed on the main thread, so the
            // callbacks below may touch views and preferences.
            forumStatusStore.loadForumStatus(this.activity, this.forum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindLifecycle()).subscribe(new Subscriber<ForumStatus>() {
                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onError(Throwable error) {
                    // On failure the screen is still built, with forumStatus left null and so
                    // treated as type 1, unless the activity is already finishing.
                    if (!ForumSignatureFragment.this.activity.isFinishing()) {
                        if (ForumSignatureFragment.this.loadingDialog != null) {
                            ForumSignatureFragment.this.loadingDialog.dismiss();
                        }
                        ForumSignatureFragment.this.buildPreferenceScreen();
                    }
                }

                @Override
                public final void onNext(ForumStatus status) {
                    if (!ForumSignatureFragment.this.activity.isFinishing()) {
                        if (ForumSignatureFragment.this.loadingDialog != null) {
                            ForumSignatureFragment.this.loadingDialog.dismiss();
                        }

                        // Stored before the build so that buildPreferenceScreen reads the loaded
                        // signature type.
                        ForumSignatureFragment.this.forumStatus = status;
                        ForumSignatureFragment.this.buildPreferenceScreen();
                    }
                }
            });
        }
    }
}
