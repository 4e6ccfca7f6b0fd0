/*
 * Builds the profile tab's view and fills it from UserSession when it is created; other code can
 * call refreshProfile again whenever the session changes. The settings row starts SettingsActivity
 * with the channel extra set to settings.
 */
package com.syledor.tapatalkpro.directory.profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.settings.SettingsActivity;

import base.BaseFragment;
import session.UserSession;

/**
 * The "me" tab: who is signed in (name and email), or that the user is a guest; its settings row
 * opens the settings list.
 */
public class EntryProfileFragment extends BaseFragment {
    public TextView nameView;
    public TextView emailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.entry_profile_layout, container, false);
        nameView = view.findViewById(R.id.entry_profile_name);
        emailView = view.findViewById(R.id.entry_profile_email);
        view.findViewById(R.id.entry_profile_settings).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SettingsActivity.class).putExtra("channel", "settings")));
        refreshProfile();
        return view;
    }

    /** Shows the session's user again, after a sign-in or an account change. */
    public void refreshProfile() {
        // Before onCreateView has found the views there is nothing to fill, so an early call
        // returns here and the later call from onCreateView does the work.
        if (nameView == null) {
            return;
        }
        UserSession session = UserSession.getInstance();
        // A guest session counts as signed out even when isLoggedIn is true: it shows the guest
        // label and an empty email.
        boolean signedIn = session.isLoggedIn() && !session.isGuest();
        nameView.setText(signedIn ? session.getUsername() : getString(R.string.guest));
        emailView.setText(signedIn ? session.getEmail() : "");
    }
}
