/*
 * Holds the state of a topic filter: the activity, the listener, a fixed source tag, the
 * selection, search and sort values, several topic-id lists, and the shared ForumManager instance.
 * Only the constructor sets anything; the lists start empty and the text fields start blank.
 */
package app.feed3;

import android.app.Activity;

import androidx.room.h0_2;

import java.util.ArrayList;

import forums.ForumManager;

public final class TopicFilterState {
    
    public final Listener listener;
    public final Activity activity;
    public final String source;

    public String selectedKey = null;
    public String searchText = "";
    public String sortOrder = "";

    public final ArrayList<String> pendingTopics = new ArrayList<>();
    public final ForumManager filter = ForumManager.Holder.INSTANCE;
    public final ArrayList<String> loadedTopics = new ArrayList<>();
    public final ArrayList<String> pinnedTopics = new ArrayList<>();
    public final ArrayList<String> hiddenTopics = new ArrayList<>();
    public final ArrayList<String> savedTopics = new ArrayList<>();

    public interface Listener {
    }

    public TopicFilterState(Activity activity, h0_2 listener) {
        this.activity = activity;
        this.source = "byo";
        this.listener = listener;
    }


}
