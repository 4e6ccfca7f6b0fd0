/*
 * Background task that refreshes one forum's status and then fetches a single private message or
 * conversation. It first loads the forum through ForumActionRequest; it stops if an error was
 * reported and otherwise takes the returned status. When private messages are enabled and the user
 * isn't logged in or the login expired, it signs in by SSO or stored password. The sign-in
 * callbacks write back forumStatus or clear loginOk. It then calls get_conversation for message
 * type 0 or get_message for type 1.
 */
package messaging;

import android.content.Context;

import com.melvodex.base.cache.dao.PmBoxIdDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import session.UserSession;
import app.forum.core.ForumActionRequest;
import app.forum.core.StringUtils;

public final class MessageFetchTask extends BaseTask {

    /**
     * The application context is kept so a task running on a pool thread doesn't hold onto an
     * Activity.
     */
    public final Context appContext;
    public final Message message;
    /**
     * Cleared by the load error callback; it is read right after load returns, so only an error
     * reported before then stops the task.
     */
    public boolean mayFetch = true;
    public boolean loginOk = true;
    public SignInAction loginTask;
    public ForumStatus forumStatus;

    public MessageFetchTask(Context context, ForumStatus forumStatus, Message message) {
        this.appContext = context.getApplicationContext();
        this.forumStatus = forumStatus;
        this.message = message;
    }

    @Override
    public final void run() {
        final MelvodexEngine.CallMethod callMethod = MelvodexEngine.CallMethod.SNC;
        // Every request this task makes gets the same connect and read timeouts of 10.
        final ForumActionRequest actionRequest = new ForumActionRequest(appContext, forumStatus.melvodexForum, callMethod);
        actionRequest.connectTimeout = 10;
        actionRequest.readTimeout = 10;
        actionRequest.load(false, new ForumActionRequest.ForumLoadCallback() {
            @Override
            public void onError(int result, String responseMessage) {
                mayFetch = false;
            }

            @Override
            public void onSuccess(ForumStatus loadedStatus) {
                forumStatus = loadedStatus;
            }
        });
        if (!mayFetch) {
            return;
        }
        // When private messages are disabled, the task ends without fetching anything.
        if (forumStatus.isPmEnable()) {
            if (!forumStatus.isLogin() || forumStatus.loginExpire) {
                loginTask = new SignInAction(appContext, forumStatus, callMethod);
                loginTask.engine.connectTimeout = 10;
                loginTask.engine.readTimeout = 10;
                // SSO is tried only when the account is logged in, the forum supports SSO and no
                // username or password is stored.
                if (UserSession.getInstance().isLoggedIn() && (forumStatus.isSsoSign() || forumStatus.isSsoLogin()) && StringUtils.isEmpty(forumStatus.melvodexForum.getUserName()) && !forumStatus.melvodexForum.hasPassword()) {
                    loginTask.signInStored(forumStatus.melvodexForum.getUserName(), null, null, false, false, false, null, false, new SsoLoginCallback(this), null);
                } else if (!StringUtils.isEmpty(forumStatus.melvodexForum.getUserName()) && forumStatus.melvodexForum.hasPassword()) {
                    // Password sign-in needs both a stored username and a stored password;
                    // PasswordLoginCallback then replaces forumStatus or clears loginOk.
                    loginTask.signIn(forumStatus.melvodexForum.getUserName(), forumStatus.melvodexForum.getRawPassword(), true, false, false, false, new PasswordLoginCallback(this), null);
                } else {
                    // Neither SSO nor stored credentials are available, so the fetch is abandoned.
                    loginOk = false;
                }
            }

            // Like mayFetch, this check only sees a callback that ran before this point.
            if (!loginOk) {
                return;
            }

            // Message types other than 0 and 1 fetch nothing.
            switch (message.getMsg_type()) {
                case 0:
                    MelvodexEngine melvodexEngine = new MelvodexEngine(null, forumStatus, appContext, null);
                    melvodexEngine.connectTimeout = 10;
                    melvodexEngine.readTimeout = 10;

                    ArrayList<Object> conversationParams = new ArrayList<Object>();
                    conversationParams.add(message.getMsg_id());
                    conversationParams.add(0);
                    conversationParams.add(9);
                    // The BBCode flag is appended only when the forum supports it, so the call
                    // gets three or four parameters.
                    if (forumStatus.isSupportBBCode()) {
                        conversationParams.add(true);
                    }

                    melvodexEngine.call("get_conversation", conversationParams);
                    break;
                case 1:
                    ArrayList<Object> messageParams = new ArrayList<Object>();
                    messageParams.add(message.getMsg_id());
                    // Stored box ids are looked up by the message's forum id, and only the first
                    // row's inbox id is used.
                    List<PmBoxId> pmBoxIds = TkForumDaoCore.getPmBoxIdDao().queryBuilder()
                            .where(PmBoxIdDao.Properties.Fid.eq(message.getFid())).list();
                    String pmBoxId = "";
                    if (!androidx.navigation.fragment.d_2.U(pmBoxIds)) {
                        pmBoxId = pmBoxIds.get(0).getInboxId();
                    }
                    // The box id is sent only at API level 3 or higher and only when one was
                    // found; at level 2 the call carries just the message id.
                    if (forumStatus.getApiLevel() >= 3 && !StringUtils.isEmpty(pmBoxId)) {
                        messageParams.add(pmBoxId);
                    }
                    MelvodexEngine pmEngine = new MelvodexEngine(null, forumStatus, appContext, null);
                    pmEngine.connectTimeout = 10;
                    pmEngine.readTimeout = 10;
                    pmEngine.call("get_message", messageParams);
                    break;
            }
        }
    }
}
