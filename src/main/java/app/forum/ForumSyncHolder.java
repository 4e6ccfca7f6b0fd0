package app.forum;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

/**
 * Holds a {@link MelvodexForum} instance along with
 * an optional listener for the sync outcome.
 */
public final class ForumSyncHolder {

    /** Optional listener notified of the sync outcome. */
    public SyncListener callback;
    /** The forum whose account data is synchronised. */
    public MelvodexForum forum;

    /**
     * The context argument is not stored.
     */
    public ForumSyncHolder(Context context) {}

    /** Interface for receiving sync completion notifications. */
    public interface SyncListener {
    }
}
