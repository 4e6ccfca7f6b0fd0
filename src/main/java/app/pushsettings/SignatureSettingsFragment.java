/*
 * Builds the top-level signature screen: a main switch stored as main_switch in the sig_prefs
 * file, and a category with one row per known forum. SignatureSwitchListener enables or disables
 * the whole forum category as the switch changes. Tapping a forum row opens AdvanceSettingActivity
 * for that forum's signature settings. Each onActivityCreated builds the screen anew.
 */
package app.pushsettings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import androidx.appcompat.app.ActionBar;

import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.util.ArrayList;

import base.BaseActivity;
import forums.ForumManager;
import util.ActivityUtils;

public final class SignatureSettingsFragment extends PreferenceFragment {
    public BaseActivity activity;
    public PreferenceScreen preferenceScreen;
    public PreferenceCategory signatureCategory;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ActivityUtils.setupActivity(getActivity());
        super.onActivityCreated(savedInstanceState);
        PreferenceManager pm = getPreferenceManager();
        // Set before any preference is created so main_switch is saved to sig_prefs, the same file
        // read back below; mode 0 is MODE_PRIVATE.
        pm.setSharedPreferencesName("sig_prefs");
        pm.setSharedPreferencesMode(0);
        this.activity = (BaseActivity) getActivity();
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            this.activity.initToolbar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.show();
            actionBar.setTitle(R.string.settings_signature);
        }
        this.preferenceScreen = getPreferenceManager().createPreferenceScreen(this.activity);
        setPreferenceScreen(this.preferenceScreen);
        this.signatureCategory = new PreferenceCategory(this.activity);
        this.signatureCategory.setTitle(R.string.forums);
        PreferenceGroup screen = this.preferenceScreen;
        SwitchPreference switchPreference = new SwitchPreference(this.activity);
        switchPreference.setTitle(R.string.settings_signature);
        switchPreference.setKey("main_switch");
        // The stored value, true when nothing is saved, is both the switch default and the
        // category's initial state, so the two agree when the screen opens.
        boolean enabled = this.activity.getSharedPreferences("sig_prefs", 0).getBoolean("main_switch", true);
        switchPreference.setDefaultValue(enabled);
        this.signatureCategory.setEnabled(enabled);
        switchPreference.setOnPreferenceChangeListener(new SignatureSwitchListener(this));
        screen.addPreference(switchPreference);
        this.preferenceScreen.addPreference(this.signatureCategory);
        PreferenceGroup category = this.signatureCategory;
        ArrayList<MelvodexForum> forums = ForumManager.Holder.INSTANCE.getForums(this.activity);
        if (!androidx.navigation.fragment.d_2.U(forums)) {
            // Each forum row carries the forum id and the channel value signature_setting as
            // intent extras; the id uses the same extra key ForumSignatureFragment reads from its
            // arguments.
            for (MelvodexForum forum : forums) {
                Preference preference = new Preference(this.activity);
                preference.setTitle(forum.getName());
                Intent intent = new Intent(this.activity, AdvanceSettingActivity.class);
                intent.putExtra("melvodex_forum_id", forum.getId());
                intent.putExtra("channel", "signature_setting");
                preference.setIntent(intent);
                category.addPreference(preference);
            }
        }
    }
}
