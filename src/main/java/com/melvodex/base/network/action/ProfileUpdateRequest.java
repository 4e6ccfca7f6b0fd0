/*
 * Sends a profile update. Builder-supplied base parameters are merged with the caller's fields,
 * converted to strings and posted, and the parsed reply, or null on error, goes to the listener.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.network.engine.EngineResponse2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProfileUpdateRequest {
    public final Context context;
    public ProfileUpdateListener listener;

    public interface ProfileUpdateListener {
        void onResponse(EngineResponse2 engineResponse2);
    }

    public ProfileUpdateRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void updateProfile(HashMap<String, String> hashMap, ProfileUpdateListener profileUpdateListener) {
        // Returns without a request or a listener call when the application context was null.
        if (this.context == null) {
            return;
        }
        this.listener = profileUpdateListener;
        androidx.appcompat.widget.x_2 paramBuilder = androidx.appcompat.widget.x_2.d(this.context);
        paramBuilder.e(true, true);
        HashMap allParams = paramBuilder.b();
        // The caller's map is applied last, so on a shared key its value replaces the builder's.
        allParams.putAll(hashMap);
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(this.context);
        AjaxActionHelper.AjaxCallback callback = new AjaxActionHelper.AjaxCallback() {
            @Override
            public final void onSuccess(Object obj) {
                // The listener field is read at reply time, so a later updateProfile on this
                // object redirects earlier replies to its listener, and a null listener drops the
                // reply.
                if (ProfileUpdateRequest.this.listener == null) {
                    return;
                }
                ProfileUpdateRequest.this.listener.onResponse(EngineResponse2.parse(obj));
            }

            @Override
            public final void onError(Exception exception) {
                // The listener is told once, with null.
                if (ProfileUpdateRequest.this.listener == null) {
                    return;
                }
                ProfileUpdateRequest.this.listener.onResponse(null);
            }
        };
        HashMap<String, String> hashMap2 = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) allParams.entrySet()) {
            try {
                // Entries with a non-String key or a null value throw and are left out of the
                // post.
                hashMap2.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
        }
        okTkAjaxAction.postObject("https://api.forumapp.example/api/user/profile/update", hashMap2, callback);
    }
}
