/*
 * Rx action that logs a user out of one forum. When removeAccount is set and the forum's isTtg is
 * false, it first wipes the account's local traces: SSO status, per-forum preference keys, cached
 * folders, account store entries and the in-memory credentials. It then removes or resets the
 * forum in ForumManager depending on the build type. Afterwards, if the status exists and does not
 * need account deletion on unfollow, it calls logout_user on a MelvodexEngine whose
 * EngineLogoutCallback clears the status store entry and emits the result. When no logout request
 * is sent, nothing is emitted from this action.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import session.UserSession;
import app.AppContext;
import forums.ForumManager;
import storage.AccountStore;

import com.melvodex.base.cache.dao.SytariaDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

public final class LogoutAction implements Action1 {
    public final ForumAction forumAction;

    /**
     * Only this flag, together with a forum whose isTtg is false, triggers the local wipe.
     */
    public final boolean removeAccount;

    public LogoutAction(ForumAction forumAction, boolean removeAccount) {
        super();
        this.forumAction = forumAction;
        this.removeAccount = removeAccount;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        ForumAction forumAction = this.forumAction;
        final boolean removeAccount = this.removeAccount;
        if (removeAccount && !forumAction.forumStatus.melvodexForum.isTtg()) {
            // Created up front because both deleteAccount calls below share it; it holds this
            // action and the emitter.
            SsoStatusCallback ssoStatusCallback = new SsoStatusCallback(this, emitter);
            Context context = forumAction.appContext;
            MelvodexForum forum = forumAction.forum;

            SsoStatus.clear(context, forum);
            String url = forum.getUrl();
            String id = forum.getId().toString();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(forumAction.appContext).edit();
            // Entries are removed under both the forum URL prefix and the forum id prefix; for
            // example, with id 12, both the URL-prefixed username key and 12|username go.
            editor.remove(url + "|username");
            editor.remove(url + "|password");
            editor.remove(url + "|inbox");
            editor.remove(url + "|outbox");
            editor.remove(id + "|username");
            editor.remove(id + "|password");
            editor.remove(forum.getId().toString() + "|inbox");
            editor.remove(forum.getId().toString() + "|outbox");
            editor.remove(forum.getId().toString() + "|last_visit_time");
            editor.remove(forum.getId() + "forum_new_session_log_time_");
            // Both the id plus userId form and the bare id form of the subforum-list timestamp key
            // are removed; userId is read here, before setUserId clears it further down.
            editor.remove("cache_subforumlist_time" + forum.getId() + forum.getUserId());
            editor.remove("cache_subforumlist_time" + forum.getId());
            // apply writes to disk asynchronously, but the removals are visible to readers of
            // these preferences at once.
            editor.apply();

            Context baseContext = forumAction.appContext;
            int forumId = forum.getId();
            // Deletes the forum-id folder under the account store base directory, for example
            // base/12.
            AccountStore.deleteFolder(AccountStore.getBaseDir(baseContext) + "/" + forumId);

            if (AppContext.instance.isBrandedBuild) {
                int sytariaForumId = forum.getId();
                SytariaDao sytariaDao = TkForumDaoCore.getSytariaDao();
                // Failure to reset sytaria subscriptions is ignored so the rest of the wipe still
                // runs.
                try {
                    List<Sytaria> subforums = sytariaDao.getSubscribeSubforums(sytariaForumId);
                    for (Sytaria sytaria : subforums) {
                        sytaria.setSubscribe(Boolean.FALSE);
                    }
                    // All subscribed subforums are written back with subscribe set to false in one
                    // transaction.
                    sytariaDao.insertOrReplaceInTx(subforums);
                } catch (Exception ex) {
                }
            }
            // Must run before setUserName(null) below, because the folder path is built from the
            // current user or display name.
            AccountStore.deleteFolder(AccountStore.getAccountDir(forumAction.appContext, forum.getUrl(), forum.getUserNameOrDisplayName()));

            AccountStore.clearAccount(forumAction.appContext, url);

            ForumManager forumManager = ForumManager.Holder.INSTANCE;
            // From here on the in-memory model has no user name or raw password in every branch.
            forum.setUserName(null);
            forum.setRawPassword(null);
            if (AppContext.instance.isBrandedBuild) {
                // Branded builds never call deleteAccount; the forum is only dropped locally after
                // the installation id is registered.
                PushTokenRegistrar.registerInstallationId(forumAction.appContext, "0");
                forumManager.removeForum(forum);
            } else if (removeAccount) {
                DeleteAccountAction deleteAccountAction = new DeleteAccountAction(forumAction.appContext);
                // A forum past stage one with a bound id has its data cleared before
                // deleteAccount; otherwise deleteAccount gets the opposite flag pair and the
                // model's user fields are reset by hand.
                if (forum.isTtgStageOver1() && forumAction.forumStatus.isHasBindTid()) {
                    forumManager.clearForumData(forumAction.appContext, forum);
                    kotlinx.coroutines.e0_2.s(String.valueOf(forum.getId()), false);
                    kotlinx.coroutines.e0_2.y();
                    deleteAccountAction.deleteAccount(forum, false, true, ssoStatusCallback);
                } else {
                    deleteAccountAction.deleteAccount(forum, true, false, ssoStatusCallback);
                    forum.setUserId("");
                    forum.setUserName("");
                    forum.setDisplayName("");
                    forum.setRawPassword(null);
                    forum.setUserIconUrl("");
                    forum.setmUseEmail("0");
                    // Unverified email leads to CONFIRM_MELVODEX_EMAIL, verified email to
                    // SINGIN_REQUIRED.
                    forum.setSsoStatus(!UserSession.getInstance().isEmailVerified() ? SsoStatus.ErrorStatus.CONFIRM_MELVODEX_EMAIL
                            : SsoStatus.ErrorStatus.SINGIN_REQUIRED);
                    forumManager.removeForum(forum);
                }
            } else {
                forumManager.removeForum(forum);
            }
        }
        ForumStatus status = forumAction.forumStatus;
        // The logout request is skipped when the status is null or isTtgUnfollowNeedDeleteAccount
        // is true, and then nothing is emitted from here.
        if (status != null && !status.isTtgUnfollowNeedDeleteAccount()) {
            EngineLogoutCallback engineLogoutCallback = new EngineLogoutCallback(this, emitter);
            MelvodexEngine melvodexEngine = new MelvodexEngine(engineLogoutCallback, forumAction.forumStatus, forumAction.appContext, null);
            // logout_user is called with an empty argument list.
            ArrayList args = new ArrayList();

            melvodexEngine.call("logout_user", args);
        }
    }
}
