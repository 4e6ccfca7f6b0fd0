/*
 * The Facebook SDK calls onCurrentAccessTokenChanged on each token change. The tracker writes the
 * new token string into the activity's oauthToken, or "" after a logout leaves it null. The base
 * class starts tracking when constructed and runs until stopTracking.
 */
package app.pushsettings;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

/**
 * Keeps the password screen's Facebook token current while the screen is open.
 */
public final class FacebookAccessTokenTracker extends AccessTokenTracker {
    public final UpdateTTIDPwdEmailActivity activity;

    public FacebookAccessTokenTracker(UpdateTTIDPwdEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        activity.oauthToken = currentAccessToken == null ? "" : currentAccessToken.getToken();
    }
}
