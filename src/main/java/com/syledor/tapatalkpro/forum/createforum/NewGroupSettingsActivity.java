/*
 * Builds the create-group form in code. The Create button runs verifyName, which requires both
 * fields, shows the progress dialog and checks the handle on an io thread; an accepted handle
 * leads to create, which sends the form's values. Each answer is acted on only while its
 * validator, built around GroupSettingsOwner, agrees. The dialog shown in verifyName stays up
 * through create, and failures dismiss it.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;
import com.syledor.tapatalkpro.ui.SettingsItem;

import app.forum.CreateForumAction;
import app.forum.ForumCreateApi;
import app.forum.SsoContextHolder;
import app.forum.VerifyNameAction;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.BaseActivity;
import core.LoadingDialog;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a group forum: its name and handle, whether joining needs approval and whether it is for
 * members only. The handle is checked first; a taken one is refused with the server's message.
 */
public class NewGroupSettingsActivity extends BaseActivity {
    /**
     * Set to this in onCreate and cleared in onDestroy.
     */
    public Context context;
    public LoadingDialog progressDialog;
    public EditText nameInput;
    public EditText handleInput;
    public CheckBox approve;
    public CheckBox memberOnly;
    /** Whether the screen may still act on the name check's and the creation's answers. */
    public SettingsItem.Validator verifyValidator;
    public SettingsItem.Validator createValidator;

    /**
     * Static and given the activity; dismisses the dialog shown in verifyName and shows the
     * failure toast.
     */
    public static void onCreateGroupFailed(NewGroupSettingsActivity activity) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, R.string.create_group_failed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitle(R.string.create_group);
        progressDialog = new LoadingDialog(this, R.string.processing);
        // One validator per stage: name check and creation.
        verifyValidator = new GroupSettingsValidator(new GroupSettingsOwner(this));
        createValidator = new GroupSettingsValidatorTwo(new GroupSettingsOwner(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameInput = addInput(layout, R.string.group_name);
        handleInput = addInput(layout, R.string.group_handle);
        approve = new CheckBox(this);
        approve.setText(R.string.group_join_approve);
        layout.addView(approve);
        memberOnly = new CheckBox(this);
        memberOnly.setText(R.string.group_member_only);
        layout.addView(memberOnly);
        Button create = new Button(this);
        create.setText(R.string.create_group);
        create.setOnClickListener(v -> verifyName());
        layout.addView(create);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        context = null;
        super.onDestroy();
    }

    private EditText addInput(LinearLayout layout, int hint) {
        EditText input = new EditText(this);
        input.setSingleLine();
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    public void verifyName() {
        // Trimmed, so a field holding only spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String handle = handleInput.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(handle)) {
            ToastUtils.showToast(this, R.string.create_group_empty);
            return;
        }
        progressDialog.show();
        // Only the handle is sent for checking, not the name.
        Observable.create(new VerifyNameAction(new SsoContextHolder(getApplicationContext()), handle), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(reply -> {
                    EngineResponse2 response = (EngineResponse2) reply;
                    // A refusing validator ends the reply here, without dismissing the dialog or
                    // showing a toast.
                    if (!verifyValidator.validate()) {
                        return;
                    }
                    // A null reply shows the network error; an unsuccessful one shows the server's
                    // description.
                    if (response != null && response.success) {
                        // The dialog stays shown while the group is created.
                        create(name, handle);
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showToast(this, response == null ? getString(R.string.network_error) : response.description);
                    }
                }, error -> onCreateGroupFailed(this));
    }

    public void create(String name, String handle) {
        // Checkbox states are read now, when the handle check has passed.
        ForumCreateApi.CreateForumParams params = new ForumCreateApi.CreateForumParams(name, handle, approve.isChecked(), memberOnly.isChecked());
        Observable.create(new CreateForumAction(new ForumCreateApi(this), params), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .filter(reply -> createValidator.validate())
                .subscribe(new CreateGroupSubscriber(new GroupOwner(this)));
    }
}
