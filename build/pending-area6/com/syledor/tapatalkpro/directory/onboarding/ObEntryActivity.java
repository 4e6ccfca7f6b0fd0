package com.syledor.tapatalkpro.directory.onboarding;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

/**
 * Where onboarding starts for a user with no forum yet: it goes on to picking interests.
 */
public class ObEntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ObInterestActivity.class));
        finish();
    }
}
