/*
 * Handles a sign-in result. A success reloads the activity's accounts. Then, on success or failure
 * alike, the profile fragment is refreshed if one is attached and a push token is requested.
 */
package app.accountentry;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.melvodex.base.network.action.PushTokenRegistrar;
import com.melvodex.base.network.engine.EngineResponse2;

import app.signin.SignInHelper;

public final class AccountLoadCallback implements SignInHelper.SignInResultListener {
    public final AccountEntryActivity activity;

  public AccountLoadCallback(AccountEntryActivity activity) {
    super();
      this.activity = activity;
  }

    @Override
    public final void onResult(boolean success, EngineResponse2 response) {
      AccountEntryActivity activity = this.activity;
      if(success) {
          activity.reloadAccounts(true);
      }

        EntryProfileFragment profileFragment = activity.profileFragment;

      // The profile fragment may not exist yet; in that case only the refresh is skipped.
      if (profileFragment != null) {
          profileFragment.refreshProfile();
      }

     // Requested after the profile refresh, whatever the sign-in outcome.
     PushTokenRegistrar.requestPushToken(activity);
  }
}
