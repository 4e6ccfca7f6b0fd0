package com.syledor.tapatalkpro.activity.forum;

import android.os.Bundle;

import base.BaseActivity;

/**
 * The categories of a forum's blog, with the current one ("current_category") named.
 */
public class BlogCategoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("current_category"));
    }
}
