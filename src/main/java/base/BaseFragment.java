package base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.forum.core.EventMessage;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments. Each fragment is on the event bus while it exists and gets the
 * app's events in onEvent.
 */
public class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
