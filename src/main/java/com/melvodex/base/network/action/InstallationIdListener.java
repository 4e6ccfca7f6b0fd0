/*
 * Runs when the installation id task completes and sends one request pairing the push token with
 * that id, only if the task succeeded. HttpEngine adds the device parameters, which always open a
 * query string, so the two appended parameters can begin with '&'.
 */
package com.melvodex.base.network.action;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melvodex.base.network.engine.HttpEngine;

/**
 * With the Firebase installation id in hand, registers the push token ("0": none) for it.
 */
public final class InstallationIdListener implements OnCompleteListener<String> {
    public final AppContextHolder holder;
    public final String token;

    public InstallationIdListener(AppContextHolder holder, String token) {
        this.holder = holder;
        this.token = token;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            UrlCallHelper.requestUrl(holder.appContext, HttpEngine.buildUrl(holder.appContext, "https://log.melvodex.com/register_token.php", true, false, true)
                    + "&push_token=" + token + "&installation_id=" + task.getResult(), null);
        }
    }
}
