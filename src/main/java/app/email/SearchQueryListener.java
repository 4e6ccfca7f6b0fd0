package app.email;

import androidx.appcompat.widget.SearchView;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Search view listener for Email contact activity.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * This listener holds the activity.
     */
    public final EmailContactActivity activity;

    public SearchQueryListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /** Each change of the text searches both tabs. */
    @Override
    public boolean onQueryTextChange(String newText) {
        activity.search(newText);
        return true;
    }
}
