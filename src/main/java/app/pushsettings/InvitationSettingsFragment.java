/*
 * Builds a screen with two editable invitation texts, a title and a content, each under its own
 * category. They are stored in the default shared preferences under key_invite_title and
 * key_invite_content. Each row starts from the saved text, or from a string resource when none is
 * saved, and a change listener updates its summary after edits. The screen and categories are
 * cached in fields, so a repeated onActivityCreated reuses them instead of adding duplicate rows.
 */
package app.pushsettings;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.melvodex.iap.R;

import base.BaseActivity;

public final class InvitationSettingsFragment extends PreferenceFragment {
    public PreferenceScreen preferenceScreen;
    public PreferenceCategory invitationTitleCategory;
    public PreferenceCategory invitationContentCategory;
    public BaseActivity activity;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (BaseActivity) getActivity();
        // With no attached activity nothing can be built, so the method stops before touching the
        // screen.
        if (this.activity == null) {
            return;
        }
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.activity.getResources().getString(R.string.social_setting_item_invitation_message));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The screen is created once and reattached on later calls; the null checks on the two
        // categories below rely on it staying the same.
        if (this.preferenceScreen == null) {
            this.preferenceScreen = getPreferenceManager().createPreferenceScreen(this.activity);
        }
        setPreferenceScreen(this.preferenceScreen);
        if (this.invitationTitleCategory == null) {
            this.invitationTitleCategory = new PreferenceCategory(this.activity);
            this.invitationTitleCategory.setTitle(this.activity.getString(R.string.social_setting_customize_invitation_title));
            this.preferenceScreen.addPreference(this.invitationTitleCategory);
            EditTextPreference editTextPreference = new EditTextPreference(this.activity);
            Context context = this.activity;
            String key = "key_invite_title";
            String text = context.getString(R.string.auto_invite_when_follow_title);
            // Reads the saved title from the default preferences, the store this fragment's
            // preference manager also uses since no other name is set. The summary therefore shows
            // the text the dialog will edit.
            text = PreferenceManager.getDefaultSharedPreferences(context).getString(key, text);
            editTextPreference.setSummary(text);
            editTextPreference.setKey(key);
            editTextPreference.setDefaultValue(text);
            // The length filter caps the title at 10000 characters; setFilters replaces any
            // filters the edit field already had.
            editTextPreference.getEditText().setFilters(new InputFilter[]{new NoOpInputFilter(), new InputFilter.LengthFilter(10000)});
            // Title edits update the summary through SummaryUpdateListener, while the content row
            // below uses InvitationContentListener.
            editTextPreference.setOnPreferenceChangeListener(new SummaryUpdateListener(this));
            this.invitationTitleCategory.addPreference(editTextPreference);
        }
        if (this.invitationContentCategory == null) {
            this.invitationContentCategory = new PreferenceCategory(this.activity);
            this.invitationContentCategory.setTitle(this.activity.getString(R.string.social_setting_customize_invitation_content));
            this.preferenceScreen.addPreference(this.invitationContentCategory);
            EditTextPreference editTextPreference = new EditTextPreference(this.activity);
            Context context = this.activity;
            String key = "key_invite_content";
            // Same steps as the title row, with its own key, fallback string, filter and listener.
            String text = context.getString(R.string.auto_invite_when_follow_content_from_profile);
            text = PreferenceManager.getDefaultSharedPreferences(context).getString(key, text);
            editTextPreference.setSummary(text);
            editTextPreference.setKey(key);
            editTextPreference.setDefaultValue(text);
            editTextPreference.getEditText().setFilters(new InputFilter[]{new PassThroughInputFilter(), new InputFilter.LengthFilter(10000)});
            editTextPreference.setOnPreferenceChangeListener(new InvitationContentListener(this));
            this.invitationContentCategory.addPreference(editTextPreference);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
