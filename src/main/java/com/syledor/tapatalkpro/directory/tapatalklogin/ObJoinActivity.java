/*
 * Hosts one onboarding page at a time, picked by the intent's "function" extra. onCreate reads
 * that value once into both function and firstFunction and shows its page. refreshFragment
 * rebuilds the page for whatever function holds. goBack and the Up button step back to the opening
 * page, or close the screen when already there.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.socialknowledge.airforums.R;

import app.onboarding2.ForumRepository;
import app.onboarding2.OnboardingLoginFragment;
import app.onboarding2.SignInAction;
import base.BaseActivity;
import core.LoadingDialog;

/**
 * The join screen. Its "function" picks the page: "email_sign_up" signs up, "sign_in" signs in,
 * none is the page offering both (launch), for the "key_data_from" source.
 */
public class ObJoinActivity extends BaseActivity {
    public String function;
    /**
     * Set once in onCreate and never changed after, so goBack always returns to the page the
     * screen opened on.
     */
    public String firstFunction;
    public Fragment fragment;
    public LoadingDialog progressDialog;

    public static void launch(Activity activity, String dataFrom, Bundle extras) {
        Intent intent = new Intent(activity, ObJoinActivity.class);
        if (extras != null) intent.putExtras(extras);
        // Written after the extras, so it overrides any "key_data_from" already in them; launch
        // sets no "function", so the combined page shows unless the extras carry one.
        intent.putExtra("key_data_from", dataFrom);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ob_join);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        function = getIntent().getStringExtra("function");
        firstFunction = function;
        refreshFragment();
    }

    /** Shows the page of the current function. */
    public void refreshFragment() {
        if ("email_sign_up".equals(function)) {
            fragment = new ForumRepository();
        } else if ("sign_in".equals(function)) {
            fragment = new SignInAction();
        } else {
            fragment = new OnboardingLoginFragment();
            // Only the combined page gets the launching extras, which include "key_data_from".
            fragment.setArguments(getIntent().getExtras());
            fragment.setHasOptionsMenu(true);
        }
        // Replace keeps a single page in the container, and nothing goes on the back stack, so
        // goBack alone moves between pages.
        getSupportFragmentManager().beginTransaction().replace(R.id.ob_join_container, fragment).commit();
    }

    /** Back to the page the screen opened with, or out of the screen. */
    public void goBack() {
        // TextUtils.equals treats two nulls as equal, so a screen opened with no function and
        // still on the combined page finishes.
        if (TextUtils.equals(function, firstFunction)) {
            finish();
        } else {
            function = firstFunction;
            refreshFragment();
        }
    }

    public void showProgressDialog() {
        // Built on first use and reused afterwards.
        if (progressDialog == null) progressDialog = new LoadingDialog(this, R.string.tapatalkid_progressbar);
        progressDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the combined page, Up falls through to super and never calls goBack.
        if (item.getItemId() == android.R.id.home && !(fragment instanceof OnboardingLoginFragment)) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
