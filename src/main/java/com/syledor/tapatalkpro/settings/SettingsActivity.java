package com.syledor.tapatalkpro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.socialknowledge.airforums.R;

import base.BaseActivity;
import util.ActivityUtils;

/**
 * The settings screens, one page per "channel" extra; "settings" (or none) is the list of settings,
 * whose account entry opens the account settings.
 */
public class SettingsActivity extends BaseActivity {
    public String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.melvodex.iap.R.string.Settings);
        channel = getIntent().getStringExtra("channel");
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_content, createPage(channel)).commit();
        }
    }

    /** The page shown for a channel. */
    public PreferenceFragment createPage(String channel) {
        return new SettingsListFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The list of settings. */
    public static class SettingsListFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            Preference account = new Preference(getActivity());
            account.setKey("account_settings");
            account.setTitle(R.string.account_settings);
            account.setIntent(new Intent(getActivity(), MelvodexAccountSettingsActivity.class));
            screen.addPreference(account);
            setPreferenceScreen(screen);
        }
    }
}
