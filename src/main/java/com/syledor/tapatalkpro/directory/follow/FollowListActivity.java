/*
 * Shows the follow list full screen, putting its fragment straight into the window's content area,
 * with an up arrow in the action bar.
 */
package com.syledor.tapatalkpro.directory.follow;

import android.os.Bundle;

import app.follow.FollowListFragment;
import base.BaseActivity;

/**
 * Hosts the follow list; the list reads what to show from this screen's intent.
 */
public class FollowListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on a fresh start; after recreation the fragment manager brings back the fragment
        // already there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FollowListFragment()).commit();
        }
    }
}
