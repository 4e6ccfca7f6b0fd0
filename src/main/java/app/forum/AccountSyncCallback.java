package app.forum;

import app.byo.EmitterTokenCallback;
import app.forum.core.JsonHelper;
import com.melvodex.base.model.ForumAccountBean;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;
import forums.ForumManager;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

/**
 * Callback for syncing account information of a forum.
 * <p>
 * {@link #parse(Object)} copies the matching account into the holder's
 * forum when that forum has no user yet and returns {@link Boolean#TRUE}
 * on a successful response. {@link #onSuccess(Object)} emits
 * {@link Boolean#FALSE} to the holder's listener if one is registered.
 */
public final class AccountSyncCallback extends AjaxActionHelper.AjaxCallback {

    public final ForumSyncHolder holder;

    /**
     * Constructs the callback with a reference to the sync holder.
     *
     * @param holder the {@link ForumSyncHolder} whose forum data will be updated
     */
    public AccountSyncCallback(ForumSyncHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object response) {
        ForumSyncHolder syncHolder = this.holder;
        ForumSyncHolder.SyncListener listener = syncHolder.callback;
        if (listener != null) {
            // The result of this comparison is discarded; the listener always receives
            // Boolean.FALSE.
            response.equals(Boolean.TRUE);
            // The registered listener must be an EmitterTokenCallback or this cast throws.
            EmitterTokenCallback emitterHolder = (EmitterTokenCallback) listener;
            Object dataObj = Boolean.FALSE;
            Observer observer = emitterHolder.emitter;
            observer.onNext(dataObj);
            observer.onCompleted();
        }
    }

    @Override
    public final Object parse(Object response) {
        // FALSE is returned when the response cannot be read or does not report success.
        Object stringVal = Boolean.FALSE;
        EngineResponse2 engineResponse2 = EngineResponse2.fromResponse(response);
        if (engineResponse2 == null) {
            return stringVal;
        }
        boolean result = EngineResponse2.isSuccessful(engineResponse2);
        if (!result) {
            return stringVal;
        }
        JsonHelper jsonHelper = new JsonHelper(engineResponse2.data);
        JSONArray accountsJSON = jsonHelper.optJSONArray("accounts");
        if (accountsJSON != null) {
            int len = accountsJSON.length();
            if (len > 0) {
                for (int intValue = 0; intValue < accountsJSON.length(); intValue++) {
                    JSONObject accountObject = accountsJSON.optJSONObject(intValue);
                    if (accountObject != null) {
                        ForumAccountBean account = ForumAccountBean.getDataByJson(accountObject);
                        if (account != null) {
                            int fid = account.fid;
                            ForumSyncHolder syncHolder = this.holder;
                            // Only the account matching the holder's forum id is copied, and only
                            // when that forum has no user yet, so an existing login is never
                            // overwritten.
                            if (fid == syncHolder.forum.getId().intValue()
                                    && syncHolder.forum.getUserIdInt().intValue() <= 0) {
                                syncHolder.forum.setUserId(account.uid);
                                syncHolder.forum.setUserName(account.username);
                                syncHolder.forum.setDisplayName(account.displayName);
                                syncHolder.forum.setPostCount(account.postCount);
                                syncHolder.forum.setmUseEmail(account.use_au_email);
                                syncHolder.forum.setSsoStatus(account.status);
                                ForumManager forumManager = ForumManager.Holder.INSTANCE;
                                MelvodexForum melvodexForum = syncHolder.forum;
                                // The updated forum is persisted right after the fields are
                                // copied.
                                forumManager.saveForum(melvodexForum);
                            }

                        }
                    }
                }
            }
        }
        // TRUE is returned for any successful response, even one without a matching account.
        return Boolean.TRUE;
    }
}
