/*
 * Turns a follower response into a list of UserBean for a listener, and in some modes stores the
 * follower count. The three follower callbacks pass their response here with a mode: 2 stores the
 * count through FollowStateManager, 3 writes it to default shared preferences, and 1 stores
 * nothing. Every mode then builds the list.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse2;
import app.forum.core.StringUtils;
import follow.FollowStateManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public final class FollowerListLoader {
    public final Context context;
    public final FollowStateManager followerPrefs;
    public FollowerListListener listener;

    public interface FollowerListListener {
        void onFollowersLoaded(ArrayList<UserBean> arrayList);
    }

    public FollowerListLoader(Context context) {
        this.context = context.getApplicationContext();
        FollowStateManager followStateManager = FollowStateManager.Holder.INSTANCE;
        // Sets the context on the shared FollowStateManager instance, so each new loader replaces
        // it for all users, and mode 3 reads preferences through that context.
        followStateManager.context = context.getApplicationContext();
        this.followerPrefs = followStateManager;
    }

    public final void handleResponse(int i, Object obj) {
        // With no listener the response is not parsed at all, so no count is stored either.
        if (this.listener == null) {
            return;
        }
        EngineResponse2 response = EngineResponse2.parse(obj);
        // A failed or data-less response gives the listener null, while an absent or empty list
        // below gives an empty list.
        if (response == null || !response.success || response.data == null) {
            this.listener.onFollowersLoaded(null);
            return;
        }
        JSONObject jSONObject = response.data;
        // A missing count reads as 0.
        int optInt = jSONObject.optInt("count");
        FollowStateManager followStateManager;
        if (i == 2) {
            followStateManager = this.followerPrefs;
            followStateManager.setFollowCount(optInt);
        }
        if (i == 3) {
            followStateManager = this.followerPrefs;
            // Only mode 3 clamps: a count of -5 is saved as 0, while mode 2 passes -5 on
            // unchanged.
            if (optInt < 0) {
                optInt = 0;
            }
            PreferenceManager.getDefaultSharedPreferences(followStateManager.context).edit().putInt("melvodex_follower_count", optInt).apply();
        }
        ArrayList<UserBean> arrayList = new ArrayList<>();
        JSONArray optJSONArray = response.data.optJSONArray("list");
        if (optJSONArray == null || optJSONArray.length() == 0) {
            this.listener.onFollowersLoaded(arrayList);
            return;
        }
        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
            try {
                UserBean userBean = androidx.navigation.fragment.d_2.f0(optJSONArray.optJSONObject(i2));
                if (userBean != null) {
                    // Entries that convert to null or throw are skipped, and an entry with fuid 0
                    // and no display or user name is named Guest.
                    if (userBean.getFuid() == 0 && StringUtils.isEmpty(userBean.getForumUserDisplayNameOrUserName())) {
                        userBean.setForumUsername("Guest");
                    }
                    arrayList.add(userBean);
                }
            } catch (Exception e) {
            }
        }
        this.listener.onFollowersLoaded(arrayList);
    }
}
