/*
 * Opens the owner's forum through ForumOpenIntentBuilder with the clear-top flag, starting the
 * activity for a result.
 */
package app.blog.feed;

import android.view.View;

import app.thread.ForumOpenIntentBuilder;

public final class ForumLaunchClickListener implements View.OnClickListener {
    public final ForumListAdapter owner;

    public ForumLaunchClickListener(ForumListAdapter owner) { this.owner = owner; }

    @Override
    public final void onClick(View view) {
        ForumOpenIntentBuilder builder = new ForumOpenIntentBuilder(owner.activity, owner.forumStatus.melvodexForum);
        // Intent.FLAG_ACTIVITY_CLEAR_TOP
        builder.flags = 67108864;
        // The result comes back to owner.activity under request code 1201.
        owner.activity.startActivityForResult(builder.buildIntent(), 1201);
    }
}
