/*
 * Onboarding screen offering the Google and Facebook buttons, a register button and a "not now"
 * link. onCreateView inflates the layout and caches the views. onActivityCreated then reads the
 * launch arguments, builds the OAuth helper with its loading and topic callbacks, attaches a
 * listener to each button and picks a subtitle from the data-from argument. The click listeners
 * read the public fields hostActivity and dataFrom directly. Activity results go on to the OAuth
 * helper, and the home menu item goes back only when the join activity is the host.
 */
package app.onboarding2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.iap.R;

import base.BaseFragment;
import prefs.PreferenceHelper;
import signin.OAuthHelper;

public class OnboardingLoginFragment extends BaseFragment {
    /**
     * Set in onActivityCreated, and again in onResume if still null; the click listeners branch on
     * its runtime type.
     */
    public FragmentActivity hostActivity;
    public View rootView;
    public TextView notNowView;
    public View oauthLayout;
    public View googleLayout;
    public View facebookLayout;
    public View registerLayout;
    public OAuthHelper oauthHelper;
    /**
     * Launch-source tag from the key_data_from argument; it chooses the subtitle here and decides
     * which analytics and skip paths the listeners take.
     */
    public String dataFrom;
    public TextView signUpText;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.socialknowledge.airforums.R.layout.layout_onboardingloginfragment, container, false);
        oauthLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.ob_login_oauth_layout);
        googleLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.ob_oauth_google_layout);
        facebookLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.ob_oauth_facebook_layout);
        registerLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.ob_register_layout);
        googleLayout.setBackgroundResource(com.socialknowledge.airforums.R.drawable.save_profile_google_btn_ripple);
        facebookLayout.setBackgroundResource(com.socialknowledge.airforums.R.drawable.save_profile_facebook_btn_ripple);
        registerLayout.setBackgroundResource(com.socialknowledge.airforums.R.drawable.save_profile_register_btn_ripple);

        notNowView = rootView.findViewById(com.socialknowledge.airforums.R.id.not_now_tv);
        // The skip link is made visible from code, whatever the layout declares.
        notNowView.setVisibility(View.VISIBLE);
        signUpText = rootView.findViewById(com.socialknowledge.airforums.R.id.tv_sign_up);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();

        // Wraps the fragment's arguments for keyed reads; of the values read, dataFrom is the only
        // one kept in a field.
        com.melvodex.base.network.engine.BundleArgs arguments = new com.melvodex.base.network.engine.BundleArgs(this.getArguments());

        arguments.getBoolean("tag_bool_is_save_profile").booleanValue();
        dataFrom = arguments.getString("key_data_from");
        arguments.getString("key_forum_name");
        arguments.getString("signup_bind_avatar");
        arguments.getString("signup_bind_email");
        arguments.getString("signup_bind_username");

        // The helper is built from the host activity, and both callbacks receive this fragment so
        // they can report back to it.
        oauthHelper = new OAuthHelper(getActivity());
        oauthHelper.loadingCallback = new LoadingDialog(this);
        oauthHelper.topicIdsCallback = new TopicIdsEmitter(this);

        // Listeners are attached only after hostActivity and dataFrom are set, because their click
        // handlers read both fields.
        googleLayout.setOnClickListener(new GoogleSignInClickListener(this));
        facebookLayout.setOnClickListener(new FacebookSignInClickListener(this));
        registerLayout.setOnClickListener(new OnFinishClickListener(this));
        notNowView.setOnClickListener(new SkipClickListener(this));
        // A switch on a String throws NullPointerException when dataFrom is null, so key_data_from
        // must be supplied. Unlisted values keep the layout's subtitle: data_from_30_days swaps in
        // ob_end_login_subtitle, while data_from_join_forum changes nothing.
        switch (dataFrom) {
            case "data_from_entry_profile": {
                break;
            }
            case "data_from_join_forum": {
                break;
            }
            case "data_from_purchase_activity": {
                break;
            }
            case "data_from_30_days": {
                signUpText.setText(getText(R.string.ob_end_login_subtitle));
                break;
            }
            case "data_from_upload_photo": {
                signUpText.setText(getText(R.string.topic_upload_image_save_profile_dialog_message));
                break;
            }
        }

        updateView();

        // Sets the "register" preference flag to true each time this method runs.
        PreferenceHelper.putBoolean("register", true);
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // oauthHelper must already exist, which holds once onActivityCreated has run.
        oauthHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Covers a resume where the activity reference was not yet captured.
        if (hostActivity == null)
            hostActivity = getActivity();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed even when the join activity is not the host; in that case only
        // the back event is logged.
        if (android.R.id.home == item.getItemId()) {
            if (hostActivity instanceof ObJoinActivity)
                ((ObJoinActivity) hostActivity).goBack();

            MelvodexTracker.getInstance().trackEvent("Sign Up_Back");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible inside the interest activity, that activity's Next control
        // is hidden, leaving register and skip as the ways forward; the view event fires only for
        // the end-of-onboarding sources.
        if (isVisibleToUser && hostActivity instanceof ObInterestActivity) {
            ((ObInterestActivity) hostActivity).setNextVisible(false);
            if ("type_for_end_ob".equals(dataFrom) || "type_end_ob_search".equals(dataFrom)) {
                MelvodexTracker.getInstance().trackEvent("ob_result_viewed");
            }
        }
    }
}
