/*
 * Checks that stored messages and subscribed topics can be read back after TkForumDaoCore.close(),
 * which the test uses as a restart; the next DAO call reaches the store again. Messages are
 * written with insertOrReplace and queried by tid and fid, newest first. Subscribed topics go
 * through MelvodexForum's own subscribe, lookup and unsubscribe methods.
 */
package com.melvodex.base.cache.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.model.MelvodexForum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(HostRunner.class)
public class TkForumDaoCoreTest {

    @Before
    @After
    public void closeDatabase() {
        // Closing both before and after each test keeps it from seeing a store another test left
        // open.
        TkForumDaoCore.close();
    }

    /**
     * Every message here shares tid 5 and fid 42, so one query finds them all; only the id, time
     * and state differ.
     */
    private static Message message(String msgId, long time) {
        Message message = new Message();
        message.setTid("5");
        message.setFid("42");
        message.setMsg_id(msgId);
        message.setMsg_type(1);
        message.setPm_state(0);
        message.setTimeStamp(time);
        return message;
    }

    @Test
    public void messagesAndSubscribedTopicsOutliveARestart() {
        TkForumDaoCore.getMessageDao().insertOrReplaceInTx(Arrays.asList(message("m1", 100L), message("m2", 200L)));
        // The same message again replaces the stored one (read now).
        Message read = message("m1", 100L);
        read.setPm_state(1);
        // Writing m1 again replaces its stored row, so two messages remain and m1 now has pm_state
        // 1.
        TkForumDaoCore.getMessageDao().insertOrReplace(read);
        MelvodexForum forum = new MelvodexForum();
        forum.setId(42);
        SubscribeTopic topic = new SubscribeTopic();
        topic.setMelvodexForumId("42");
        topic.setTopicId("1001");
        topic.setMuteStatus(true);
        forum.subscribeTopicToDB(topic);

        // Closing here makes every read below go through the store rather than through anything
        // held from the writes.
        TkForumDaoCore.close();

        List<Message> messages = TkForumDaoCore.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Tid.eq(5), MessageDao.Properties.Fid.eq("42"))
                .orderDesc(MessageDao.Properties.TimeStamp).list();
        assertEquals(2, messages.size());
        // Newest first: m2 at 200 comes before m1 at 100, whose state shows the replacement.
        assertEquals("m2", messages.get(0).getMsg_id());
        assertEquals(Integer.valueOf(1), messages.get(1).getPm_state());
        SubscribeTopic stored = forum.getLocalSubscribeTopic("1001");
        assertNotNull(stored);
        assertEquals(Boolean.TRUE, stored.getMuteStatus());

        forum.unSubscribeTopic("1001");
        // Closing again shows that the unsubscribe also lasts past a restart.
        TkForumDaoCore.close();
        assertNull(forum.getLocalSubscribeTopic("1001"));
    }
}
