/*
 * Handles a click in a feed card's dismiss dialog. For two card actions it passes the caller's
 * editor and a suffixed key to c_2.h. For a third it keeps a set of "suffix-timestamp" entries in
 * the default shared preferences, prunes stale ones, stamps the current suffix with the present
 * time and then also passes its own suffixed key to c_2.h. After any branch, including actions
 * with no preference work, the card at the stored position is removed from the adapter.
 */
package app.feed2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.FeedAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class CardActionDismissListener implements DialogInterface.OnClickListener {
    public final CardActionName cardAction;
    public final Context context;
    public final String suffix;
    /**
     * Caller's editor for the suffixed keys; distinct from the default-preferences editor that the
     * timestamp branch creates.
     */
    public final SharedPreferences.Editor editor;
    public final FeedAdapter callback;
    /**
     * Adapter index removed once the click is handled.
     */
    public final int position;

    public CardActionDismissListener(int position, AccountEntryActivity context, SharedPreferences.Editor editor, CardActionName cardAction, FeedAdapter callback, String suffix) {
        this.cardAction = cardAction;
        this.context = context;
        this.suffix = suffix;
        this.editor = editor;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cases are CardActionName ordinals.
        switch (cardAction.ordinal()) {
            case 73:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_gallery_card", suffix));
                break;

            case 49:
                android.support.v4.media.c_2.h(editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_new_articles_card", suffix));
                break;

            case 47:
                // Entries take the form suffix, dash, epoch milliseconds, for example "42-5000".
                String key = "main_feed_dimiss_fids";
                Set<String> fids;
                if (PreferenceManager.getDefaultSharedPreferences(context).contains(key)) {
                    fids = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(
                        key, new HashSet<String>());
                    Iterator<String> iterator = fids.iterator();
                    while (iterator.hasNext()) {
                        String[] eachForum = iterator.next().split("-");
                        // Entries that do not split into exactly two parts, such as a suffix
                        // holding a dash, are never pruned.
                        if (eachForum.length == 2) {
                            String timeStr = eachForum[1];
                            // An unparseable timestamp leaves time at 0, so the age check below
                            // treats the entry as stale and drops it.
                            long time = 0;
                            try {
                                time = Long.parseLong(timeStr);
                            } catch (Exception ignored) {}

                            // Entries older than 30 days are dropped.
                            if (System.currentTimeMillis() - time >= 2592000000l) {
                                // Removing through the iterator keeps the loop from throwing
                                // ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                    }
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(key, fids).apply();
                }

                // This local editor hides the field of the same name, which is why the final key
                // write uses this.editor.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                if (PreferenceManager.getDefaultSharedPreferences(context).contains(key)) {
                    Set<String> set = PreferenceManager.getDefaultSharedPreferences(context).
                        getStringSet(key, new HashSet<String>());
                    Iterator<String> it = set.iterator();
                    boolean iscontain = false;
                    String s = null;
                    while (it.hasNext()) {
                        s = it.next();
                        String[] ArrayS = s.split("-");
                        // s keeps the matching entry so it can be removed below.
                        if (ArrayS != null && ArrayS.length == 2 && ArrayS[0].equals(suffix)) {
                            iscontain = true;
                            break;
                        }
                    }

                    // Replace rather than add, so the suffix keeps one fresh entry: "42-5000"
                    // becomes "42-9000" when clicked at 9000.
                    if (iscontain) {
                        set.remove(s);
                        set.add(suffix + "-" + System.currentTimeMillis());
                    } else {
                        set.add(android.support.v4.media.b_2.e(suffix, "-").append(System.currentTimeMillis())
                                .toString());
                    }
                    editor.putStringSet(key, set).apply();
                } else {
                    // First dismissal for any suffix: no set is stored yet, so one holding only
                    // this entry is written.
                    fids = new HashSet<>();
                    fids.add(android.support.v4.media.b_2.e(suffix, "-").append(System.currentTimeMillis()).toString());
                    editor.putStringSet(key, fids).apply();
                }

                android.support.v4.media.c_2.h(this.editor,
                        androidx.constraintlayout.motion.widget.e_2.d("show_feed_forum_trending_card", suffix));
                break;
            default:
                break;
        }
        // Removal runs even for unmatched ordinals, so the card leaves the list whether or not
        // anything was stored.
        if (callback != null) {
            callback.removeAt(position);
        }
    }
}
