/*
 * Reaches the sytaria, click handler and forum status through the dialog listener it was built
 * with. A successful login_forum with a true result adds the sytaria id to the ProtectedForumCache
 * stored under the account's cache key and refreshes its write time. A false result or a transport
 * failure is reported with a toast, and responses for any other method are ignored.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.widget.Toast;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.cache.ProtectedForumCache;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import storage.AccountStore;

import app.forum.core.MapReader;
import app.forum.core.StringUtils;

/**
 * Handles the answer to a sytaria password login. It records the unlock in the session cache and
 * opens the sytaria, or tells the user it failed.
 */
public final class LoginResponseHandler implements ForumLoginRequester.LoginResponseCallback {
    public final LoginDialogClickListener dialogListener;

    public LoginResponseHandler(LoginDialogClickListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        LoginDialogClickListener dialog = this.dialogListener;
        Sytaria sytaria = dialog.sytaria;
        SytariaClickHandler clickHandler = dialog.handler;
        ForumStatus status = clickHandler.forumStatus;
        String method = response.getMethod();
        // The response body is taken as a HashMap; the reader is only consulted for the result
        // flag.
        HashMap responseMap = (HashMap) response.getResponse();
        MapReader reader = new MapReader(responseMap);
        if (method.equals("login_forum")) {
            if (response.isSuccess()) {
                // Transport success with a false result means a wrong password. The host stays
                // open and shows the sytaria again, in contrast to the finish on a transport
                // failure below.
                if (reader.getBoolean("result")) {
                    try {
                        // The key is built from the activity, forum URL and user name exactly as
                        // SytariaClickHandler.onSytariaClick builds it, so the next tap finds this
                        // entry.
                        String cacheKey = AccountStore.getCacheKey(clickHandler.activity, status.getUrl(), status.melvodexForum.getUserNameOrDisplayName());
                        ProtectedForumCache pCache;
                        if (!AccountStore.exists(cacheKey)) {
                            pCache = new ProtectedForumCache();
                            // 1800000 ms is 30 minutes (1800000 / 60000).
                            pCache.saveForTime = 1800000L;
                            HashMap<String, Boolean> map = new HashMap<>();
                            pCache.protects = map;
                            map.put(sytaria.getSytariaId(), Boolean.TRUE);
                            pCache.writeTime = System.currentTimeMillis();
                            AccountStore.writeObject(pCache, cacheKey);
                        } else {
                            // A key that exists but yields no cache object is replaced by a new
                            // cache that holds only this sytaria.
                            ProtectedForumCache pCacheData = ProtectedForumCache.getForumSessionProtected(cacheKey);
                            if (pCacheData == null) {
                                pCacheData = new ProtectedForumCache();
                                pCacheData.saveForTime = 1800000L;
                                HashMap<String, Boolean> map = new HashMap<>();
                                pCacheData.protects = map;
                                map.put(sytaria.getSytariaId(), Boolean.TRUE);
                            } else if (!pCacheData.protects.containsKey(sytaria.getSytariaId())) {
                                pCacheData.protects.put(sytaria.getSytariaId(), Boolean.TRUE);
                            }
                            pCacheData.writeTime = System.currentTimeMillis();
                            AccountStore.writeObject(pCacheData, cacheKey);
                        }
                    } catch (Exception ignored) {
                    }
                    // The sytaria opens even when saving the cache failed; the only effect is
                    // that the next visit asks for the password again.
                    clickHandler.openSytariaScreen(sytaria);
                    return;
                }
                // The host is taken to be a SytaRiaActivity$ClickHostImpl; any other ClickHost
                // implementation would fail this cast.
                final SytariaClickHandler.ClickHost clickHost = clickHandler.clickHost;
                if (clickHost != null) {
                    final SytaRiaActivity$ClickHostImpl host = (SytaRiaActivity$ClickHostImpl) clickHost;
                    host.activity.loginPending = false;
                    host.activity.showSytaria(host.sytaria);
                }
                Toast.makeText(clickHandler.activity, clickHandler.activity.getString(R.string.login_forum_fail), Toast.LENGTH_LONG).show();
                return;
            }
            final SytariaClickHandler.ClickHost clickHost = clickHandler.clickHost;
            if (clickHost != null) {
                final SytaRiaActivity$ClickHostImpl host = (SytaRiaActivity$ClickHostImpl) clickHost;
                host.activity.finish();
            }
            // Shows the server's error message when there is one, otherwise the generic login
            // failure text.
            Toast.makeText(clickHandler.activity, StringUtils.isNotEmpty(response.getErrorMessage()) ? response.getErrorMessage() : clickHandler.activity.getString(R.string.login_forum_fail), Toast.LENGTH_LONG).show();
        }
    }
}
