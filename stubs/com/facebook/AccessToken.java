// Stand-in for the Facebook SDK's access token: no one is signed in unless a test sets a token.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;

    /**
     * One argument in this stub; the Facebook SDK's constructor also takes application and user
     * ids and permissions.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
