/*
 * Marks a locally cached private message as read or unread. findMessage queries the message DAO
 * for records matching the signed-in id, the forum and its user, message type 1 and the given
 * message id, newest first, and returns the first match or null; setPmState writes the new state
 * back and posts an update event carrying the message.
 */
package app.feed3;

import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.forum.ForumStatus;

import app.forum.core.EventMessage;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import session.UserSession;

import java.util.Arrays;
import java.util.List;

public final class PmStateUpdater {
    public final ForumStatus forumStatus;
    public PmStateUpdater(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    /**
     * Returns null when no cached record matches, including when pmId belongs to another forum or
     * user.
     */
    public final Message findMessage(String pmId) {
        Message message = null;
        // The single id is wrapped in a list so it can be passed to in().
        final List<String> validIds = Arrays.asList(pmId);
        final QueryBuilder<Message> qb = TkForumDaoCore.getMessageDao().queryBuilder();
        // The lookup is scoped to the signed-in Melvodex id, this forum and its user; Msg_type 1
        // limits it to one message type.
        final WhereCondition tidCondition = MessageDao.Properties.Tid.eq(UserSession.getInstance().getAuId());
        final Property fidProperty = MessageDao.Properties.Fid;
        // where ANDs the combined condition with the Msg_id condition, so every clause must hold;
        // orderDesc on TimeStamp puts the newest match at index 0.
        List<Message> queryResult = qb
                .where(qb.and(tidCondition,
                        fidProperty.eq(forumStatus.melvodexForum.getId()),
                        MessageDao.Properties.Fuid.eq(
                                forumStatus.melvodexForum.getUserId()),
                        MessageDao.Properties.Msg_type.in(1)),
                        MessageDao.Properties.Msg_id.in(validIds))
                .orderDesc(MessageDao.Properties.TimeStamp).list();
        if (androidx.navigation.fragment.d_2.U(queryResult)) {
            queryResult = null;
        }
        if (!androidx.navigation.fragment.d_2.U(queryResult)) {
            message = queryResult.get(0);
        }
        return message;
    }

    /**
     * Does nothing when no matching message is cached, so no event is posted in that case.
     */
    public final void setPmState(String pmId, boolean read) {
        final Message message = findMessage(pmId);
        if (message != null) {
            // Read is stored as pm_state 1 and unread as 0, and insertOrReplace overwrites the
            // existing row.
            message.setPm_state(read ? 1 : 0);
            // Update the local record
            TkForumDaoCore.getMessageDao().insertOrReplace(message);
            // Notify that the message list changed
            int type = read ? 2 : 1;
            // The event's update type is 2 for read and 1 for unread, e.g. setPmState(id, false)
            // sends type 1.
            EventMessage tag = new EventMessage("com.syledor.tapatalkpro.activity|update_message_list");
            tag.put(message, "message");
            tag.put(type, "message_list_update_type");
            kotlinx.coroutines.e0_2.q(tag);
        }
    }
}
