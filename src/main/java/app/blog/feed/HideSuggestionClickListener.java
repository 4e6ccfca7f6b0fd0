/*
 * Asks for confirmation before hiding a row of the owner's forum list. On yes, it removes the row
 * at the captured position, refreshes the list, and records the dismissal twice: as a timestamp in
 * the default shared preferences and through DismissPreferenceHelper for the current topic.
 */
package app.blog.feed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.melvodex.iap.R;

import prefs.DismissPreferenceHelper;

public final class HideSuggestionClickListener implements View.OnClickListener {
    public final ForumListAdapter owner;
    public final int position;

    public HideSuggestionClickListener(ForumListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner.activity);
        builder.setTitle(R.string.showless);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // remove here takes an int index, so position must still point at the intended row
                // when yes is tapped.
                owner.getForums().remove(position);
                owner.notifyDataSetChanged();
                try {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(owner.activity).edit();
                    // The key ends in the forum id, so forum 42 stores its time under the prefix
                    // followed by 42; apply writes the change in the background.
                    edit.putLong("last_trigger_dismiss_related_blog_discussions_timemills_prefix-" + owner.forumStatus.getForumId(), System.currentTimeMillis());
                    edit.apply();
                    DismissPreferenceHelper.markDismissed(owner.activity, owner.forumStatus.getForumId(), owner.currentRequest.topicId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new CancelClickListener());
        builder.create().show();
    }
}
