/*
 * Lets the user change the account password or email on one screen, with the mode chosen by the
 * view_type extra that start() sets: 1 shows new and confirm password fields, 2 adds the old
 * password, 3 shows only the email field prefilled from UserSession. onCreate also reads the
 * stored login type to decide whether the account signed in through Facebook or Google and keeps
 * the matching oauthType and oauthToken. The save button gets a SaveClickListener built with this
 * activity; submitPasswordChange validates the password fields and builds request parameters, and
 * runRequest executes the request and finishes the screen on success. For Facebook,
 * onActivityResult feeds the CallbackManager and onDestroy stops the token tracker.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.iap.R;

import app.pushsettings.FacebookAccessTokenTracker;
import app.pushsettings.SaveClickListener;

import session.UserSession;

import java.util.HashMap;

import util.ActivityUtils;
import logging.EventLogger;

import kotlin.reflect.q_2;

import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseActivity;

import app.feed3.PasswordUpdateAction;
import app.feed3.UpdateAccountHelper;

public class UpdateTTIDPwdEmailActivity extends BaseActivity {
    public UpdateTTIDPwdEmailActivity activity;
    public CallbackManager callbackManager;
    public FacebookAccessTokenTracker accessTokenTracker;
    public int viewType;
    public View oldPasswordLayout;
    public View newPasswordLayout;
    public View confirmPasswordLayout;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public View emailLayout;
    public EditText emailEdit;
    public ProgressDialog progressDialog;
    public View saveButton;
    /**
     * These start as empty strings and stay empty for plain sign-in; oauthToken also stays empty
     * when Facebook has no current token.
     */
    public String oauthToken = "";
    public String oauthType = "";
    public String email = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(com.socialknowledge.airforums.R.layout.activity_change_pw_email);
        if (null != getIntent()) {
            // Defaults to 2, the old-plus-new password form, when the extra is absent; with no
            // intent at all viewType stays 0, the title reads password and no branch below changes
            // the layout's own visibility.
            viewType = getIntent().getIntExtra("view_type", 2);
        }

        setToolbar(findViewById(com.socialknowledge.airforums.R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            // Only type 3 gets the email title; every other value is titled as a password screen.
            ab.setTitle(viewType == 3 ? R.string.email : R.string.password);
        }

        oldPasswordLayout = findViewById(com.socialknowledge.airforums.R.id.layout_old_password);
        newPasswordLayout = findViewById(com.socialknowledge.airforums.R.id.layout_new_password);
        confirmPasswordLayout = findViewById(com.socialknowledge.airforums.R.id.layout_confirm_password);
        emailLayout = findViewById(com.socialknowledge.airforums.R.id.layout_email);

        oldPasswordEdit = findViewById(com.socialknowledge.airforums.R.id.et_old_password);
        newPasswordEdit = findViewById(com.socialknowledge.airforums.R.id.et_new_password);
        confirmPasswordEdit = findViewById(com.socialknowledge.airforums.R.id.et_confirm_password);
        emailEdit = findViewById(com.socialknowledge.airforums.R.id.et_email);
        saveButton = findViewById(com.socialknowledge.airforums.R.id.tv_save);

        if (viewType == 1) {
            oldPasswordLayout.setVisibility(View.GONE);
            newPasswordLayout.setVisibility(View.VISIBLE);
            confirmPasswordLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        } else if (viewType == 2) {
            oldPasswordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.VISIBLE);
            confirmPasswordLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        } else if (viewType == 3) {
            oldPasswordLayout.setVisibility(View.GONE);
            newPasswordLayout.setVisibility(View.GONE);
            confirmPasswordLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            emailEdit.setText(UserSession.getInstance().getEmail());
        }
        saveButton.setOnClickListener(new SaveClickListener(this));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.tapatalkid_progressbar));

        UserSession userSession = UserSession.getInstance();
        // A missing preference falls back to SIGN_IN; a stored value must name a TIDSignActionType
        // constant, since valueOf throws IllegalArgumentException otherwise.
        TIDSignActionType signAction = TIDSignActionType.valueOf(userSession.preferences.getString("tapatalkid_login_type", TIDSignActionType.SIGN_IN.toString()));
        email = userSession.getEmail();
        if (signAction == TIDSignActionType.FACEBOOK_CONNECT) {
            oauthType = "facebook";
            // The CallbackManager and the tracker exist only for Facebook sign-in, which is why
            // onActivityResult and onDestroy null-check them.
            callbackManager = CallbackManager.Factory.create();
            accessTokenTracker = new FacebookAccessTokenTracker(this);
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                oauthToken = accessToken.getToken();
            }
        } else if (signAction == TIDSignActionType.GOOGLE_CONNECT) {
            oauthType = "google";
            // Uses the ID token of the last signed-in Google account.
            oauthToken = GoogleSignIn.getLastSignedInAccount(activity).getIdToken();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login results must reach the CallbackManager; in other modes it is null and
        // results are ignored.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. The progress
     * dialog is dismissed in onNext or onError.
     */
    public final void runRequest(Observable<UpdateAccountHelper.UpdateResult> request){
        progressDialog.show();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows a generic network error and leaves the screen open for
                        // another try.
                        progressDialog.dismiss();
                        ToastUtils.showToast(activity, activity.getString(R.string.network_error));
                    }

                    @Override
                    public void onNext(Object o) {
                        UpdateAccountHelper.UpdateResult updateResult = (UpdateAccountHelper.UpdateResult) o;
                        progressDialog.dismiss();
                        // A toast is shown for every result: error code 1140 shows the
                        // old-password error string, any other code shows the result's own
                        // message.
                        if (updateResult.errorCode == 1140) {
                            ToastUtils.showToast(activity, activity.getString(R.string.old_password_error));
                        } else {
                            ToastUtils.showToast(activity, updateResult.message);
                        }
                        if (updateResult.success) {
                            // Only the password modes were started for result (request 10001 in
                            // start), so only they report RESULT_OK; the email mode just finishes.
                            if (viewType == 1 || viewType == 2) {
                                setResult(Activity.RESULT_OK);
                            }
                            finish();
                        }
                    }
                });
    }
    public static void start(Activity fromActivity, int viewType) {
        Intent changePwdIntent = new Intent(fromActivity, UpdateTTIDPwdEmailActivity.class);
        changePwdIntent.putExtra("view_type", viewType);
        // Password modes are started for result so the caller can react to a successful change;
        // the email mode needs no reply.
        if (viewType == 1 || viewType == 2) {
            fromActivity.startActivityForResult(changePwdIntent, 10001);
        } else {
            fromActivity.startActivity(changePwdIntent);
        }

        EventLogger.log(fromActivity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The tracker is created only in Facebook mode; stopping it here ends token tracking with
        // the screen.
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
    }

    /**
     * Must run after onCreate, since it reads the edit fields, activity.activity and, through
     * runRequest, progressDialog, all set there.
     */
    public static void submitPasswordChange(UpdateTTIDPwdEmailActivity activity, boolean isOauth) {
        String oldPassword = android.support.v4.media.session.g_2.d(activity.oldPasswordEdit);
        String newPassword = android.support.v4.media.session.g_2.d(activity.newPasswordEdit);
        String confirmPassword = android.support.v4.media.session.g_2.d(activity.confirmPasswordEdit);
        // Checks run in order: an empty new or confirm password, or an empty old password when
        // isOauth is false; then a mismatch; then length, where five characters or fewer are
        // rejected, so abc12 fails and abc123 passes.
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword) ||
                (!isOauth && StringUtils.isEmpty(oldPassword))) {
            ToastUtils.showToast(activity.activity, R.string.tapatalkid_confirmpassword_empty);
        } else if (!confirmPassword.equals(newPassword)) {
            ToastUtils.showToast(activity.activity, R.string.confirm_password_error);
        } else if (newPassword.length() <= 5 || confirmPassword.length() <= 5) {
            ToastUtils.showToast(activity.activity, R.string.tapatalkid_password_length);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToast(activity.activity, R.string.tapatalkid_passwordandconfirm);
        } else {
            UpdateAccountHelper helper = new UpdateAccountHelper(activity.activity);
            // With isOauth the request sends the provider name, token and email in place of the
            // old password.
            if (isOauth) {
                //update the password with the oauth credentials
                HashMap params = new HashMap<>();
                params.put("new_password", q_2.t(newPassword));
                params.put("oauth_by", activity.oauthType);
                params.put("oauth_token", activity.oauthToken);
                params.put("email", activity.email);
                // Both branches wrap PasswordUpdateAction in an Observable with BUFFER
                // backpressure and hand it to runRequest, which shows the progress dialog.
                activity.runRequest(Observable.create(
                        new PasswordUpdateAction(helper, params), Emitter.BackpressureMode.BUFFER));

            } else {
                //update the password with the old password
                HashMap params = new HashMap<>();
                params.put("old_password", q_2.t(oldPassword));
                params.put("new_password", q_2.t(newPassword));
                activity.runRequest(Observable.create(
                        new PasswordUpdateAction(helper, params), Emitter.BackpressureMode.BUFFER));
            }
        }
    }
}
