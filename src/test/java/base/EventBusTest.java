/*
 * Checks how BaseFragment and the launcher activity are wired to the default EventBus. A
 * RecordingFragment added to a set-up AccountEntryActivity keeps every EventMessage its onEvent
 * receives. After the calls on e0_2, the fragment must hold two events. Once the activity is
 * destroyed, neither it nor the fragment is registered any more, and a later message adds nothing.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.EventMessage;
import de.greenrobot.event.EventBus;
import kotlinx.coroutines.e0_2;

@RunWith(HostRunner.class)
public class EventBusTest {
    /** A fragment of the app's kind that keeps the events it gets. */
    public static class RecordingFragment extends BaseFragment {
        /**
         * Events are kept in arrival order, so index 0 is the first one received.
         */
        final List<EventMessage> events = new ArrayList<>();

        @Override
        public void onEvent(EventMessage event) {
            events.add(event);
        }
    }

    @Test
    public void postedEventReachesRegisteredFragmentUntilItIsGone() {
        ActivityController<AccountEntryActivity> controller = Robolectric.buildActivity(AccountEntryActivity.class).setup();
        AccountEntryActivity activity = controller.get();
        RecordingFragment fragment = new RecordingFragment();
        // commitNow adds the fragment synchronously, before anything is sent.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "recording").commitNow();
        assertTrue(EventBus.getDefault().isRegistered(activity));

        EventMessage message = new EventMessage("com.syledor.tapatalkpro.activity|login_request");
        message.put(7, "forumid");
        e0_2.q(message);
        e0_2.z();

        // Two events arrive: the login request carrying forumid 7, then an update_follow_user
        // event.
        assertEquals(2, fragment.events.size());
        assertEquals(7, fragment.events.get(0).getInt("forumid"));
        assertEquals("com.syledor.tapatalkpro.activity|update_follow_user", fragment.events.get(1).getAction());

        // Destroying the activity must unregister both it and the fragment.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        assertFalse(EventBus.getDefault().isRegistered(activity));
        e0_2.p("refresh_inbox");
        // The count stays at 2, so nothing sent after destroy reached the fragment.
        assertEquals(2, fragment.events.size());
    }
}
