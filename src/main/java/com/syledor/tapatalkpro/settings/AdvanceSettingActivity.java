/*
 * Adds one page to the settings screen's channel choice and leaves every other channel to the
 * parent's mapping.
 */
package com.syledor.tapatalkpro.settings;

import android.preference.PreferenceFragment;

import app.pushsettings.ForumSignatureFragment;

/**
 * The settings of one forum (extra "melvodex_forum_id"); channel "signature_setting" is its
 * signature.
 */
public class AdvanceSettingActivity extends SettingsActivity {
    @Override
    public PreferenceFragment createPage(String channel) {
        if ("signature_setting".equals(channel)) {
            ForumSignatureFragment page = new ForumSignatureFragment();
            // Passes all of the launching intent's extras on as the page's arguments, which is how
            // the forum id reaches it.
            page.setArguments(getIntent().getExtras());
            return page;
        }
        return super.createPage(channel);
    }
}
