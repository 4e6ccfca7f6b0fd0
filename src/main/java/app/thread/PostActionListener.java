/*
 * Handles a choice from a post's action menu by comparing the chosen label with localized strings
 * and routing it to edit, delete, undelete, approve, unapprove, ban or move. The options list must
 * hold the same strings in the same order as the menu shown, because which is used as an index
 * into it. Most branches log a tracker event and then call into the fragment; ban and move start
 * other screens.
 */
package app.thread;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.follow2.MovePostCallback;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.R;
import com.melvodex.postlib.model.PostData;

import java.util.ArrayList;

public final class PostActionListener implements DialogInterface.OnClickListener {

    public final ThreadFragment host;
    public final PostData post;
    public final ArrayList options;

    public PostActionListener(ThreadFragment host, ArrayList options, PostData post) {
        this.host = host;
        this.options = options;
        this.post = post;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initialIndex = ThreadFragment.INITIAL_INDEX;
        ThreadFragment host = this.host;
        // Example: with options [Edit, Delete, Move] and which 2, the label is "Move". A label
        // that matches no branch does nothing.
        String str = (String) this.options.get(which);
        if (host.activity.getString(R.string.QuickAction_Edit).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("edit");
            // The first post of a topic that can be renamed gets a second menu offering edit or
            // rename, handled by PostOptionsListener in mode 0. Every other post goes straight to
            // editing, with loading shown first.
            if (post.floor == 1 && host.topic.isCanRename()) {
                String[] strArr = {host.activity.getString(com.melvodex.iap.R.string.QuickAction_Edit_Post),
                        host.activity
                                .getString(com.melvodex.iap.R.string.rename_topic)};
                new AlertDialog.Builder(host.activity).setTitle(host.topic.getTitle()).setItems(strArr,
                        new PostOptionsListener(host, strArr[0], post, strArr[1], 0)).create().show();
            } else {
                host.showLoading();
                host.editPost(post);
            }
        } else if (host.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_delete).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("Delete");
            host.setDeleted(post, true);
        } else if (host.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_undelete).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("Undelete");
            host.setDeleted(post, false);
        } else if (host.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_approve).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("Approve");
            host.setApproved(post, true);
        } else if (host.activity.getString(com.melvodex.iap.R.string.ThreadActivity_dlgitem_unapprove).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("Unapprove");
            host.setApproved(post, false);
        } else if ((host.activity.getString(com.melvodex.iap.R.string.ban) + " " + post.author.getForumUserDisplayNameOrUserName()).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("Spam");
            // The ban screen receives the author's name, the forum id and the post's current
            // isBanned flag.
            Intent intent = new Intent(host.activity, BanUserActivity.class);
            intent.putExtra("username", this.post.author.getForumUserDisplayNameOrUserName());
            intent.putExtra("melvodex_forum_id", host.forumStatus.getId());
            intent.putExtra("isBan", this.post.isBanned);
            host.activity.startActivity(intent);
        } else if (host.activity.getString(com.melvodex.iap.R.string.move).equals(str)) {
            MelvodexTracker.getInstance().trackEvent("Move");
            // After this, movedPosts holds only this post, whichever move path follows.
            host.movedPosts.clear();
            host.movedPosts.add(post);
            // Forums of the SMF family send m_move_post with only the post id. Other forums open
            // the moderation screen with select_forum_action 3, and the result comes back to the
            // fragment under request code 901.
            if (host.forumStatus.isSMF() || host.forumStatus.isSMF1() || host.forumStatus.isSMF2()) {
                MelvodexEngine engine = new MelvodexEngine(new MovePostCallback(), host.forumStatus, host.activity.getApplicationContext(), null);
                ArrayList arrayList = new ArrayList();
                arrayList.add(post.getPostId());
                engine.call("m_move_post", arrayList);
            } else {
                Intent intent2 = new Intent((Context) host.activity, ModerateActivity.class);
                intent2.putExtra("melvodex_forum_id", host.forumStatus.getId());
                intent2.putExtra("select_forum_action", 3);
                intent2.putExtra("post", post);
                intent2.putExtra("topic", host.topic);
                host.startActivityForResult(intent2, 901);
            }
        }
    }
}
