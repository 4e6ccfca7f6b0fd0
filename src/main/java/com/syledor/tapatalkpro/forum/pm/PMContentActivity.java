package com.syledor.tapatalkpro.forum.pm;

import android.os.Bundle;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import base.BaseActivity;

/**
 * A private message: its subject, from the "pm" extra.
 */
public class PMContentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivateMessage pm = (PrivateMessage) getIntent().getSerializableExtra("pm");
        setTitle(pm == null ? "" : pm.getMsgSubject());
    }
}
