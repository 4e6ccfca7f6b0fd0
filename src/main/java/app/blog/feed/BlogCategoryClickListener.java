/*
 * Opens BlogCategoryActivity when clicked, passing the owner's category URL, current category,
 * forum id and selected position as intent extras.
 */
package app.blog.feed;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.activity.forum.BlogCategoryActivity;

public final class BlogCategoryClickListener implements View.OnClickListener {
    public final TokenCallback owner;

    public BlogCategoryClickListener(TokenCallback owner) { this.owner = owner; }

    @Override
    public final void onClick(View view) {
        // The values are read from owner at click time, so the new screen gets whatever those
        // fields hold at the moment of the tap.
        Intent intent = new Intent(owner.activity, BlogCategoryActivity.class);
        intent.putExtra("category_url", owner.categoryUrl);
        intent.putExtra("current_category", owner.currentCategory);
        intent.putExtra("melvodex_forum_id", owner.forumStatus.getId());
        intent.putExtra("select_position", owner.selectPosition);
        owner.activity.startActivity(intent);
    }
}
