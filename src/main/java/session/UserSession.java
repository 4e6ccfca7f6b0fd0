/*
 * Holds the signed-in app account in one private SharedPreferences file, reached through a lazy
 * singleton built on the application context. saveUserInfo writes a server reply into the file,
 * and the getters read it back on every call, so the file is the only state. Sign-in status is
 * derived from a positive au id plus a non-empty token. The silent flag then splits signed-in
 * users into those who still need binding and registered ones.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.MelvodexApp;

import org.json.JSONObject;

/**
 * The user's app account (not a forum account): who is signed in, the session token and what the
 * account is entitled to. Kept in its own SharedPreferences file.
 */
public class UserSession {
    private static UserSession instance;

    public final SharedPreferences preferences;

    private UserSession(Context context) {
        preferences = context.getSharedPreferences("melvodex_user_session", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't each create an instance; MelvodexApp.instance must be set
     * before the first call.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(MelvodexApp.instance.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the account from a sign-in or account-info reply ({@code au_id}, {@code username},
     * {@code email}, {@code token}, ...). A reply without a token keeps the token held.
     */
    public void saveUserInfo(JSONObject basic, boolean fromSignIn) {
        if (basic == null) {
            return;
        }
        // Identity fields (au_id, username, email, confirmed, gdpr, register time) fall back to
        // the stored value, so a partial reply keeps them. Entitlement fields fall back to off:
        // for example, a reply without vip writes 0, and isVip becomes false.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("au_id", basic.optInt("au_id", getAuId()));
        editor.putString("username", basic.optString("username", getUsername()));
        editor.putString("email", basic.optString("email", getEmail()));
        // An absent or empty token leaves the stored one in place, so an account-info reply
        // without a token does not sign the user out.
        String token = basic.optString("token", "");
        if (!token.isEmpty()) {
            editor.putString("token", token);
        }
        editor.putBoolean("email_confirmed", basic.optBoolean("confirmed", isEmailVerified()));
        editor.putInt("vip", basic.optInt("vip", 0));
        editor.putBoolean("vip_plus", basic.optBoolean("vip_plus", false));
        editor.putBoolean("vip_lh", basic.optBoolean("vip_lh", false));
        editor.putBoolean("karakuri", basic.optBoolean("karakuri", false));
        editor.putInt("gdpr", basic.optInt("gdpr", preferences.getInt("gdpr", 0)));
        editor.putLong("tid_register_time", basic.optLong("register_time", preferences.getLong("tid_register_time", 0)));
        // Only sign-in replies set silent and new_user; other replies leave the stored flags as
        // they are.
        if (fromSignIn) {
            editor.putBoolean("silent", basic.optBoolean("silent", false));
            editor.putBoolean("new_user", basic.optBoolean("is_register", false));
        }
        // commit writes synchronously, so the getters see the new values as soon as this returns.
        editor.commit();
    }

    /** The session is read from its file on each call, so there is nothing to reload. */
    public void refresh() {
    }

    /** Stores an account the app made without a sign-up (no email or password yet). */
    public void saveSilentUser(JSONObject user, boolean fromSignIn) {
        // Stored without the sign-in fields; silent is then set to true in a second commit,
        // whatever the reply holds.
        saveUserInfo(user, false);
        preferences.edit().putBoolean("silent", true).commit();
    }

    public int getAuId() {
        return preferences.getInt("au_id", 0);
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public boolean isLoggedIn() {
        String token = getToken();
        // Both parts are needed: au_id 42 with no token, or a token with au_id 0, each count as
        // not signed in.
        return getAuId() > 0 && token != null && !token.isEmpty();
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    /** An account the app made by itself, not yet bound to an email. */
    public boolean isSilent() {
        return preferences.getBoolean("silent", false);
    }

    /** A silent account is to be bound to an email or a social sign-in. */
    public boolean needsBinding() {
        return isLoggedIn() && isSilent();
    }

    /** Signed in with an account the user signed up for. */
    public boolean isRegistered() {
        return isLoggedIn() && !isSilent();
    }

    public boolean isNewUser() {
        return preferences.getBoolean("new_user", false);
    }

    public boolean isEmailVerified() {
        return preferences.getBoolean("email_confirmed", false);
    }

    public boolean isVip() {
        // Any positive vip level counts, for example 1 or 3.
        return preferences.getInt("vip", 0) > 0;
    }

    public boolean isPremium() {
        return preferences.getBoolean("vip_plus", false);
    }

    public boolean isLighthouse() {
        return preferences.getBoolean("vip_lh", false);
    }

    public boolean isKarakuri() {
        return preferences.getBoolean("karakuri", false);
    }
}
