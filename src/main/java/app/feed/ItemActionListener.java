/*
 * Handles the positive choice of a confirmation dialog. It edits the default shared preferences
 * under the key show_feed_recommend_forum_card, then takes the item out of the adapter.
 */
package app.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Confirms "show less" for the recommended-forums card: the card goes and is not shown again.
 */
public final class ItemActionListener implements DialogInterface.OnClickListener {
    public final int position;
    public final Activity activity;
    public final FeedAdapter adapter;
    public final Object item;

    public ItemActionListener(int position, Activity activity, FeedAdapter adapter, Object item) {
        this.position = position;
        this.activity = activity;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.support.v4.media.c_2.h(PreferenceManager.getDefaultSharedPreferences(activity).edit(),
                "show_feed_recommend_forum_card");
        // Removal goes by the item itself rather than by position, so it still works if the card
        // moved after the dialog opened.
        adapter.removeItem(item);
    }
}
