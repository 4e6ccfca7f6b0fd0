package com.syledor.tapatalkpro.directory.search;

import android.os.Bundle;

import com.melvodex.iap.R;

import base.BaseActivity;

/**
 * Search for forums and topics; "queryKeyword" starts it with a query.
 */
public class TKSearchContainerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra("queryKeyword");
        setTitle(query == null ? getString(R.string.search) : query);
    }
}
