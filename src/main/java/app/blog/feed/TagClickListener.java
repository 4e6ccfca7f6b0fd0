/*
 * Opens TKSearchContainerActivity for a tapped interest tag, passing forumfeedtrend as true and
 * the tag's display text as queryKeyword.
 */
package app.blog.feed;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.ui.TagView;

public final class TagClickListener implements View.OnClickListener {
    public final ForumListAdapter owner;

    public TagClickListener(ForumListAdapter owner) { this.owner = owner; }

    @Override
    public final void onClick(View view) {
        // Views other than TagView, and TagViews that return no InterestTag, are ignored.
        if (view instanceof TagView) {
            TagView tagView = (TagView) view;
            InterestTag interestTag = tagView.getInterestTag();
            if (interestTag != null) {
                Intent intent = new Intent();
                intent.putExtra("forumfeedtrend", true);
                intent.putExtra("queryKeyword", interestTag.getTagDisplay());

                intent.setClass(owner.activity, TKSearchContainerActivity.class);
                owner.activity.startActivity(intent);
            }
        }
    }
}
