// Stand-in for the Facebook SDK's access token tracker: no token ever changes, so it never calls back.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Nothing to stop in this stub; the Facebook SDK's tracker unregisters its broadcast receiver.
     */
    public void stopTracking() {
    }
}
