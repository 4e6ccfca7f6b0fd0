/*
 * Records in default shared preferences whether the silent confirmation-email request succeeded.
 * It stores true only for a response that parses and reports success.
 */
package app.feed3;

import android.preference.PreferenceManager;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import app.account.ConfirmEmailListener;

/**
 * Callback for silent email preference update.
 */
public final class SilentEmailPrefCallback extends AjaxActionHelper.AjaxCallback {
    
    public final ListenerHolder holder;
    
    public SilentEmailPrefCallback(ListenerHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void onSuccess(Object o) {
        // With no listener registered, the response is ignored and the preference is left
        // unchanged.
        if(holder.listener == null) {
            return;
        }
        EngineResponse2 response = EngineResponse2.parse(o);
        ListenerHolder.Callback listener = holder.listener;
        boolean confirmed = response != null && response.success;
        // The listener must be a ConfirmEmailListener, because its host's context is used to open
        // the preferences.
        PreferenceManager.getDefaultSharedPreferences(((ConfirmEmailListener) listener).host.context).edit()
                .putBoolean("byo_has_confirm_silent_email", confirmed).apply();
    }
}
