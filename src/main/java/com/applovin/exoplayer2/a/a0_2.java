/*
 * Answers two kinds of callback from one object, and the constructor used decides which method may
 * be called. invoke unpacks an event time, a flag and an int and hands them with the listener to
 * a_2.d. onResponse treats e as the Context: on success it stores c as the "gdpr" preference,
 * applies it and may open the settings screen; on failure it stores and applies 0 instead.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.base.network.action.ProfileUpdateRequest;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.ToastUtils;
import ads.ConsentHelper;
import session.UserSession;

/* Serves an analytics event when built with an event time, and the consent update result when built with the settings activity */
public final class a0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ProfileUpdateRequest.ProfileUpdateListener {
    /**
     * Holds the event time for invoke or the Context for onResponse; casting it the other way
     * throws ClassCastException.
     */
    public final Object e;
    public final boolean d;
    public final int c;

    public a0_2(b_2.a_2 eventTime, boolean flag, int value) {
        this.e = eventTime;
        this.d = flag;
        this.c = value;
    }

    @Override
    public final void invoke(Object o) {
        b_2.a_2 eventTime = (b_2.a_2) e;
        boolean flag = d;
        int value = c;
        b_2 listener = (b_2) o;
        a_2.d(eventTime, flag, value, listener);
    }

    @Override
    public final void onResponse(EngineResponse2 response) {
        Context context = (Context) e;
        // A null response counts as failure, so consent is reset to 0 but no toast is shown.
        if (response != null && response.success) {
            SharedPreferences.Editor editor = UserSession.getInstance().preferences.edit();
            // The same value is written to the preference and passed to applyConsent, so the
            // stored and applied consent agree.
            int consent = c;
            editor.putInt("gdpr", consent);
            editor.commit();

            ConsentHelper.applyConsent(context, consent);
            // The activity constructor sets d to false, so objects built that way never start
            // SettingsActivity here.
            if (d) {
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("channel", "settings");
                intent.putExtra("from_manage_settings", true);
                ((Activity)context).startActivityForResult(intent, 10);
            }
        }
        else {
            SharedPreferences.Editor editor = UserSession.getInstance().preferences.edit();
            editor.putInt("gdpr", 0);
            editor.commit();
            ConsentHelper.applyConsent(context, 0);
            if (response != null) {
                ToastUtils.showToast(context, response.description);
            }
        }
    }

    public a0_2(MelvodexAccountSettingsActivity activity, int consent) {
        this.c = consent;
        this.e = activity;
        d = false;
    }
}
