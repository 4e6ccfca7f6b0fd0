package app.inbox;

import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import de.greenrobot.dao.query.QueryBuilder;
import session.UserSession;
import sync.MessageSender;

/**
 * Counts the unread private messages and conversations stored for the signed-in user, hands the
 * count to the launcher's inbox tab badge through the inbox page's handler, and lets the page's
 * message sender tell the page to reload its list.
 */
public final class AccountSyncRunnable implements Runnable {
    public final AccountEntryActivity activity;

    public AccountSyncRunnable(AccountEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InboxFragment fragment = activity.inboxFragment;
        if (fragment == null || fragment.handler == null) {
            return;
        }
        QueryBuilder<Message> qb = TkForumDaoCore.getMessageDao().queryBuilder();
        long unread = qb.where(MessageDao.Properties.Tid.eq(UserSession.getInstance().getAuId()),
                qb.or(qb.and(MessageDao.Properties.Msg_type.eq(1), MessageDao.Properties.Pm_state.eq(1)),
                        qb.and(MessageDao.Properties.Msg_type.eq(0), MessageDao.Properties.Conv_new_post.eq(true)))).count();
        // 1 is REFRESH_TOKEN: the handler passes the count to the activity.
        fragment.handler.obtainMessage(1, unread).sendToTarget();
        MessageSender.Callback callback = fragment.messageSender == null ? null : fragment.messageSender.callback;
        if (callback != null) {
            callback.onData(unread);
        }
    }
}
