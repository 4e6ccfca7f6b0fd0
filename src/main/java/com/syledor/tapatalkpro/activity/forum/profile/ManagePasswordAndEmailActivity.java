/*
 * Opens a screen titled for changing the password, with the forum id in "melvodex_forum_id";
 * launch chooses between waiting for a result and a plain start.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.content.Intent;
import android.os.Bundle;

import com.melvodex.iap.R;

import base.BaseActivity;

/**
 * Changing the password and email of the user's account on a forum.
 */
public class ManagePasswordAndEmailActivity extends BaseActivity {
    /** requestCode 0 starts it without waiting for a result. */
    public static void launch(BaseActivity activity, int forumId, int requestCode) {
        Intent intent = new Intent(activity, ManagePasswordAndEmailActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        // Zero means no result is wanted, so 0 cannot be used here as a real request code.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.change_password);
    }
}
