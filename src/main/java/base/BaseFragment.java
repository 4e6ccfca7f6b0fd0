/*
 * Base fragment that keeps the fragment on the event bus from onCreate to onDestroy and feeds a
 * lifecycle subject that RxJava streams can be bound to. loadData, updateView and onEvent are
 * empty hooks that subclasses override.
 */
package base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;

import app.forum.core.EventMessage;
import de.greenrobot.event.EventBus;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's fragments. Each fragment is on the event bus while it exists and gets the
 * app's events in onEvent.
 */
public class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering to a dead
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pushed before the fragment leaves the bus, so streams bound to DESTROY end while the
        // fragment still exists.
        lifecycle.onNext(FragmentEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A stream bound here ends when the fragment reaches the event. */
    public final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // This class pushes DESTROY itself; other events end a stream only if something else
        // pushes them into the public subject.
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /** Loads the fragment's content; fragments that load override it. */
    public void loadData() {
    }

    /** Shows the fragment's current data in its views; fragments that show data override it. */
    public void updateView() {
    }

    /** Called on the posting thread for each event; fragments override it. */
    public void onEvent(EventMessage event) {
    }
}
