package app.email;

import androidx.appcompat.widget.SearchView;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Search view listener for Email contact activity.
 */
public final class SearchQueryListener implements SearchView.l_2 {

    /**
     * This listener holds the activity.
     */
    public final EmailContactActivity activity;

    public SearchQueryListener(EmailContactActivity activity) {
        this.activity = activity;
    }
}
