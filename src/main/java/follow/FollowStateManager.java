/*
 * Reads and writes the user's follow count, birthday and avatar in the default SharedPreferences
 * through one shared instance. init must run first, because every method uses context, which is
 * null until then.
 */
package follow;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melvodex.base.network.action.ProfileUpdateRequest;

import java.util.HashMap;

/**
 * The signed-in app user's profile as the account sync keeps it in the default preferences
 * ("melvodex_..." keys): the following count, the birthday and the avatar.
 */
public final class FollowStateManager {
    public Context context;

    public static final class Holder {
        public static final FollowStateManager INSTANCE = new FollowStateManager();
    }

    public static void init(Context context) {
        // Keeping the application context stops the singleton from holding an Activity alive.
        Holder.INSTANCE.context = context.getApplicationContext();
    }

    /** The profile is read from the preferences each time; this points the shared instance at the app again. */
    public static void clearCache(Context context) {
        init(context);
    }

    public int getFollowCount() {
        // Returns 0 until a count has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("melvodex_following_count", 0);
    }

    public void setFollowCount(int count) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("melvodex_following_count", count).apply();
    }

    /** Keeps the birthday (yyyy-MM-dd) and sends it to the profile, with the time when one is given. */
    public void putOrUpdateBirth(String birthday, String time) {
        // A null or empty time leaves the birthday alone; otherwise one space joins the two, so
        // "B" and "T" give "B T", which is both stored and sent.
        String value = time == null || time.isEmpty() ? birthday : birthday + " " + time;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("melvodex_birthday", value).apply();
        HashMap<String, String> params = new HashMap<>();
        params.put("birthday", value);
        new ProfileUpdateRequest(context).updateProfile(params, null);
    }

    /** Keeps the avatar's address; empty for none. */
    public void updateAvatar(String avatarUrl) {
        // One edit stores the same address under two keys and applies both together.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("melvodex_avatar_url", avatarUrl)
                .putString("melvodex_avatar", avatarUrl).apply();
    }
}
