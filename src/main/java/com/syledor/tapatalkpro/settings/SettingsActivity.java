/*
 * Hosts one preference page under a toolbar with an up arrow. The channel extra picks the page
 * through createPage, which subclasses override to add channels. The page is added only on a fresh
 * start, and the up arrow just finishes the activity.
 */
package com.syledor.tapatalkpro.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.socialknowledge.airforums.R;

import app.pushsettings.InvitationSettingsFragment;
import app.pushsettings.PushSettingsFragment;
import app.pushsettings.SettingsFragment;
import app.pushsettings.SignatureSettingsFragment;
import app.pushsettings.TimeFormatSettingsFragment;
import base.BaseActivity;
import util.ActivityUtils;

/**
 * The settings screens, one page per "channel" extra; "settings" (or none) is the settings list.
 */
public class SettingsActivity extends BaseActivity {
    public String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets up is already in place when the base
        // activity is created.
        ActivityUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.melvodex.iap.R.string.Settings);
        channel = getIntent().getStringExtra("channel");
        // After a recreation the fragment manager restores the page it already had, so the page is
        // not built again.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_content, createPage(channel)).commit();
        }
    }

    /** The page shown for a channel. */
    public PreferenceFragment createPage(String channel) {
        if ("push_setting".equals(channel)) {
            return new PushSettingsFragment();
        } else if ("signature".equals(channel)) {
            return new SignatureSettingsFragment();
        } else if ("time_format".equals(channel)) {
            return new TimeFormatSettingsFragment();
        } else if ("invitation".equals(channel)) {
            return new InvitationSettingsFragment();
        }
        // Null, "settings" and any unknown channel all get the main settings list.
        return new SettingsFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
