/*
 * Shows the account settings screen as a list of rows keyed by strings, built in onCreate and
 * handed to SettingsAdapter, which reports back through its Callback. Avatar picking is delegated
 * to an AvatarPickerPresenter stored as resultHandler; onActivityResult and
 * onRequestPermissionsResult forward to it and onDestroy releases it. Request code 10001 is the
 * one UpdateTTIDPwdEmailActivity.start uses for password changes, so a successful change closes
 * this screen too. The NewTopicView callbacks refresh only the profile picture row.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.forum.newtopic.ForumRepository;
import com.socialknowledge.airforums.R;

import app.pushsettings.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import util.ActivityUtils;
import app.newtopic.NewTopicView;
import app.avatar.AvatarPickerPresenter;
import base.BaseActivity;

public class MelvodexAccountSettingsActivity extends BaseActivity implements SettingsAdapter.Callback, NewTopicView {
    public MelvodexAccountSettingsActivity activity;
    public final static int NONE = 0;
    public SettingsAdapter adapter;
    /**
     * Holds the avatar presenter; null until onCreate assigns it, hence the null checks in the
     * forwarding methods.
     */
    public ForumRepository resultHandler;
    /** The birthday last picked (month 1 to 12). */
    public int birthYear;
    public int birthMonth;
    public int birthDay;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        this.activity = this;

        setContentView(R.layout.activity_base_recyclerview_and_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(com.melvodex.iap.R.string.Settings);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));

        adapter = new SettingsAdapter(activity, this);
        // Rows are later looked up by these key strings, so renaming profile_picture here breaks
        // the refreshes in dismissDialog and showDraftPrompt.
        List<String> items = new ArrayList<>();
        items.add("profile_picture");
        items.add("username");
        items.add("birth");
        items.add("password");
        items.add("email");
        // An existing adapter list is cleared and refilled rather than replaced, leaving exactly
        // these five keys in this order.
        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        if (adapter.items.size() > 0) {
            adapter.items.clear();
        }
        adapter.items.addAll(items);
        recyclerView.setAdapter(adapter);
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(com.melvodex.iap.R.string.tapatalkid_progressbar));

        AvatarPickerPresenter presenter = new AvatarPickerPresenter(this);
        resultHandler = presenter;
        // initHelper runs after resultHandler is set, so results arriving later find a handler.
        presenter.initHelper();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (resultHandler != null) {
            resultHandler.onDestroy();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code UpdateTTIDPwdEmailActivity.start uses for its password modes,
        // which set RESULT_OK only after a successful update; a canceled result returns with
        // nothing done, while success passes result code 62057 to this screen's caller and closes
        // it.
        if (requestCode == 10001) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            } else {
                setResult(62057);
                finish();
            }
        } else {
            // Every other request code goes to the avatar presenter.
            if (resultHandler != null) {
                resultHandler.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (resultHandler != null) {
            resultHandler.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void dismissDialog() {
        // The row index is found from its key, so the profile picture row is refreshed wherever it
        // sits in items.
        adapter.notifyItemChanged(adapter.items.indexOf("profile_picture"));
    }

    @Override
    public final void showDraftPrompt() {
        adapter.notifyItemChanged(adapter.items.indexOf("profile_picture"));
    }

    @Override
    public final BaseActivity getHostContext() {
        return this;
    }
}
