package com.syledor.tapatalkpro.activity.forum.more;

import android.os.Bundle;

import com.melvodex.iap.R;

import base.BaseActivity;

/**
 * The popular topics of all forums ("type" 2) opened from a trending card.
 */
public class SeeMorePopularActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.popular);
    }
}
