/*
 * Shows a share dialog for one blog item. The dialog is a list backed by ShareOptionsAdapter and
 * titled with the blog title; a selection shares the item through LinkHandler and, on sites of
 * type 3, also logs a share action.
 */
package app.blog.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.link.LinkHandler;
import com.melvodex.base.analytics.MelvodexTracker;

import app.share.ShareOptionsAdapter;

public final class BlogShareClickListener implements View.OnClickListener {
    public final TokenCallback owner;
    public final BlogListItem blogItem;

    public BlogShareClickListener(TokenCallback owner, BlogListItem blogItem) {
        this.owner = owner;
        this.blogItem = blogItem;
    }

    @Override
    public final void onClick(View v) {
        ShareOptionsAdapter shareOptionsAdapter = new ShareOptionsAdapter(owner.activity, "blog_list_frag");
        // load is called before the adapter is handed to the dialog builder.
        shareOptionsAdapter.load();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setAdapter(shareOptionsAdapter, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (owner.forumStatus.melvodexForum.getSiteType() == 3) {
                    MelvodexTracker.getInstance().trackEventWithProperty("Blog Home : Action", "ActionType", "share");
                }
                LinkHandler.share(owner.activity, blogItem, owner.forumStatus.getForumId(), owner.forumStatus.melvodexForum.getCms_url());
            }
        });
        builder.setTitle(blogItem.getBlogTitle());
        builder.create().show();
    }
}
