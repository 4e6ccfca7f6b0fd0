package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import app.forum.core.EventMessage;
import de.greenrobot.event.EventBus;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's screens. Each screen is on the event bus while it exists and gets the app's
 * events in onEvent.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(ActivityEvent.CREATE);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The screen's toolbar, once set as its action bar. */
    public Toolbar toolbar;

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    /** Called on the posting thread for each event; screens override it. */
    public void onEvent(EventMessage event) {
    }

    // ---- Lifecycle binding (RxLifecycle): a bound stream ends when the screen is destroyed ----
    public final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycle);
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }
}
