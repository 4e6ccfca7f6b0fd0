package app.onboarding2;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.base.config.TIDSignActionType;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.view.ValidateEditText;
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;

import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import app.onboarding.EmailAvailabilityChecker;
import app.onboarding.UsernameAvailabilityChecker;
import base.BaseActivity;
import base.BaseFragment;
import session.UserSession;

/**
 * The sign-up page of the join screen. The server checks the email, then the username, and only
 * then creates the account. An avatar comes from the join screen's "signup_bind_avatar".
 */
public class ForumRepository extends BaseFragment {
    public BaseActivity activity;
    public ValidateEditText usernameInput;
    public TextView usernameTip;
    public EditText emailInput;
    public EditText passwordInput;
    public core.LoadingDialog loadingDialog;
    public String username;
    public String email;
    public String password;
    public String identifier;
    public Uri avatarUri;
    public TIDSignActionType signType = TIDSignActionType.SIGN_UP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        loadingDialog = new core.LoadingDialog(activity);
        String avatar = activity.getIntent().getStringExtra("signup_bind_avatar");
        if (!StringUtils.isEmpty(avatar)) avatarUri = Uri.parse(avatar);
        View view = inflater.inflate(R.layout.layout_ob_sign_up, container, false);
        usernameInput = view.findViewById(R.id.ob_signup_username);
        usernameTip = view.findViewById(R.id.ob_signup_username_tip);
        emailInput = view.findViewById(R.id.ob_signup_email);
        passwordInput = view.findViewById(R.id.ob_signup_password);
        view.findViewById(R.id.ob_signup_btn).setOnClickListener(v -> signUp());
        return view;
    }

    public void signUp() {
        username = usernameInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
            ToastUtils.showToast(activity, R.string.tapatalkid_usernameorpasswordoremail_empty);
            return;
        }
        loadingDialog.show();
        new EmailAvailabilityChecker(activity).checkEmail(email, username, (failed, emailExists, error, suggest) -> {
            if (failed == null || failed || emailExists) {
                loadingDialog.dismiss();
                ToastUtils.showToast(activity, emailExists ? getString(R.string.tapatalkid_sign_up_email_used) : error);
                return;
            }
            new UsernameAvailabilityChecker(activity).checkUsername(username, new ProfileUpdateCallback(this));
        });
    }

    /** Shows the account's stored username. */
    @Override
    public void updateView() {
        usernameInput.setText(UserSession.getInstance().getUsername());
    }

    /** The line under the username: the server's message, or the duplicate notice. */
    public static void showUsernameResult(ForumRepository fragment, TextValidator.Result result, String message) {
        if (result == TextValidator.Result.NAN && StringUtils.isEmpty(message)) {
            fragment.usernameTip.setVisibility(View.GONE);
            return;
        }
        fragment.usernameTip.setText(StringUtils.isEmpty(message)
                ? fragment.getString(R.string.tapatalkid_sign_up_username_duplicated) : message);
        fragment.usernameTip.setVisibility(View.VISIBLE);
    }
}
