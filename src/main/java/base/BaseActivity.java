/*
 * Base screen that ties each activity to the event bus and to a lifecycle subject, so RxJava
 * streams can end with the screen. It also tracks whether dialogs may show and keeps one reusable
 * progress dialog. The toolbar helpers install a toolbar as the action bar with an up button.
 * Subclasses call super in each lifecycle method so that registration, the lifecycle events and
 * the dialog flag stay in step.
 */
package base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import app.forum.core.EventMessage;
import core.LoadingDialog;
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
        // CREATE is pushed after the superclass has set up the activity, so streams bound from
        // here on see the screen as created.
        lifecycle.onNext(ActivityEvent.CREATE);
        // The bus holds this screen until onDestroy unregisters it, so every onCreate must be
        // matched by an onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only after the superclass resume, so dialogs are allowed only once the screen is
        // fully in front.
        canShowDialogs = true;
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass pause runs, so nothing shows a dialog while the screen is
        // leaving the front.
        canShowDialogs = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // DESTROY goes out before the screen leaves the bus, so bound streams end while the screen
        // is still whole.
        lifecycle.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A status dialog is open (no second one shows); dialogs show only while the screen is in front. */
    public boolean dialogShowing;
    public boolean canShowDialogs;

    /** Runs work posted by the screen's pages on the main thread. */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The screen's toolbar, once set as its action bar. */
    public Toolbar toolbar;

    /** The screen's own toolbar as its action bar, with the up button. */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Called on the posting thread for each event; screens override it. */
    public void onEvent(EventMessage event) {
    }

    // ---- Lifecycle binding (RxLifecycle): a bound stream ends when the screen is destroyed ----
    public final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindLifecycle() {
        // The stream ends on the event that pairs with the latest one pushed; this class pushes
        // CREATE and DESTROY, so a stream bound after onCreate ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycle);
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    // ---- A progress dialog over the screen while something runs ----
    public LoadingDialog progress;

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // The dialog is made once and reused by later calls.
        if (progress == null) {
            progress = new LoadingDialog(this);
        }
        // A null message falls back to the app's "processing" text.
        progress.setMessage(message != null ? message : getString(com.melvodex.iap.R.string.processing));
        // A finishing activity gets no dialog, because its window is going away.
        if (!isFinishing()) {
            progress.show();
        }
    }

    public void hideProgress() {
        // Hiding twice, or before any show, does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /** Makes the layout's toolbar (R.id.toolbar) the action bar. */
    public void initToolbar() {
        setToolbar(findViewById(com.socialknowledge.airforums.R.id.toolbar));
    }
}
