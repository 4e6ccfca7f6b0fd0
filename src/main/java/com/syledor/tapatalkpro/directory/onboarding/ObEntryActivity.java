/*
 * Wires the entry screen's two buttons to the next screens, and each button tells its screen by an
 * extra how it was opened.
 */
package com.syledor.tapatalkpro.directory.onboarding;

import android.content.Intent;
import android.os.Bundle;

import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import base.BaseActivity;

/** The first screen when no forum is stored: start onboarding, or sign in to an account. */
public class ObEntryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ob_entry);
        findViewById(R.id.ob_entry_get_started).setOnClickListener(v -> {
            Intent intent = new Intent(this, ObInterestActivity.class);
            // ObInterestActivity uses this same value when the extra is missing, and turns it into
            // type_end_ob_search if the user searched for forums.
            intent.putExtra("key_data_from", "type_for_end_ob");
            startActivity(intent);
        });
        findViewById(R.id.ob_entry_sign_in).setOnClickListener(v -> {
            Intent intent = new Intent(this, ObJoinActivity.class);
            intent.putExtra("function", "sign_in");
            startActivity(intent);
        });
    }
}
