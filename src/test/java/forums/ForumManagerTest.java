/*
 * Stores a signed-in forum through its ForumStatus and checks that it survives a reopen of the
 * database. After the reopen, the name, address, account fields, password flag and SSO status must
 * all be intact, and removing the forum must persist as well. ForumManager is a shared singleton,
 * so init is called again after each close.
 */
package forums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.SsoStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;

@RunWith(HostRunner.class)
public class ForumManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closing after each test leaves the next one to open the database again.
        TkForumDaoCore.close();
    }

    @Test
    public void addedForumIsStoredWithItsAccount() {
        ForumManager manager = ForumManager.Holder.INSTANCE;
        manager.init(context);
        MelvodexForum forum = new MelvodexForum();
        forum.setId(42);
        forum.setName("Bikes");
        forum.setUrl("http://127.0.0.1/bikes");
        forum.setSsoStatus(SsoStatus.ErrorStatus.SSO_SUCCESS_MEMBER);
        forum.setUserId("7");
        forum.setUserName("anna");
        forum.setRawPassword("secret");

        // Signing in to the forum keeps it, with the account, in the user's list.
        ForumStatus status = new ForumStatus(context);
        status.melvodexForum = forum;
        // setSignInForumUser is the step that stores the forum, and isLogin confirms the status
        // now counts as signed in.
        status.setSignInForumUser(context);
        assertTrue(status.isLogin());

        // A restart: the database is opened again and the list read from it.
        TkForumDaoCore.close();
        manager.init(context);
        MelvodexForum stored = manager.getForum(42);
        assertEquals("Bikes", stored.getName());
        assertEquals("http://127.0.0.1/bikes", stored.getUrl());
        assertEquals("7", stored.getUserId());
        assertEquals("anna", stored.getUserNameOrDisplayName());
        // Only the presence of the raw password is checked, not its value.
        assertTrue(stored.hasPassword());
        assertEquals(SsoStatus.ErrorStatus.SSO_SUCCESS_MEMBER, stored.getSsoStatus());
        // The list holds exactly this one forum, with no duplicate from the reopen.
        assertEquals(1, manager.getForums(context).size());

        manager.removeForum(stored);
        // Reading again after removal shows that the removal reached the database, not just the
        // in-memory list.
        manager.init(context);
        assertNull(manager.getForum(42));
    }
}
