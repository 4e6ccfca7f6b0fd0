package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.forum.core.EventMessage;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens. Each screen is on the event bus while it exists and gets the app's
 * events in onEvent.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Called on the posting thread for each event; screens override it. */
    public void onEvent(EventMessage event) {
    }
}
