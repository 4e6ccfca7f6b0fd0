/*
 * Opens the forum profile of the user named by a blog item. It builds a VIEW intent aimed at this
 * app's profile URI and attaches a ProfileParams filled with the forum id and the item's user
 * name, user id and avatar.
 */
package app.blog.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.motion.widget.x_2;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.util.OpenForumProfileBuilder;

import base.ForumActivity;

public final class ForumProfileClickListener implements View.OnClickListener {
    public final TokenCallback owner;
    public final BlogListItem blogItem;

    public ForumProfileClickListener(TokenCallback owner, BlogListItem blogItem) {
        this.owner = owner;
        this.blogItem = blogItem;
    }

    @Override
    public final void onClick(View v) {
        if (owner.loading) return;
        ForumActivity activity = owner.activity;
        int melvodexForumId = owner.forumStatus.melvodexForum.getId();

        OpenForumProfileBuilder.ProfileParams profileParams = new OpenForumProfileBuilder.ProfileParams();
        Intent intent = x_2.a("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
        profileParams.forumId = melvodexForumId;
        // The forum id goes both into the params and into its own separate extra.
        intent.putExtra("melvodex_forum_id", melvodexForumId);

        String userName = blogItem.getUserName();
        profileParams.userName = userName;

        String userId = blogItem.getUserId();
        profileParams.userId = userId;

        String avatar = blogItem.getAvatar();
        profileParams.avatarUrl = avatar;

        profileParams.isMelvodexUser = false;
        intent.putExtra("forum_profile", profileParams);
        // A non-zero requestCode in the params selects startActivityForResult; a zero requestCode
        // falls back to a plain startActivity.
        int i = profileParams.requestCode;
        if (i != 0 && activity != null) {
            activity.startActivityForResult(intent, i);
        } else {
            activity.startActivity(intent);
        }
    }
}
