/*
 * Adapts a forum's blog posts to rows and leaves every other item and view type to
 * FeedListAdapter. View type 0 gets the blog row layout. A BlogListItem row gets its title, its
 * author and four tap listeners, each built with this adapter. The public fields categoryUrl and
 * currentCategory are set by the fragment that creates the adapter.
 */
package app.blog.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.ArrayList;

import app.feed.FeedListAdapter;
import base.ForumActivity;

/**
 * The list of a forum's blog posts. Each row opens its post, its author's profile, its category
 * or a share dialog.
 */
public final class TokenCallback extends FeedListAdapter {
    /** Told of taps on blog rows. */
    public interface ItemListener {
    }

    public final ForumActivity activity;
    public final ItemListener listener;
    public String categoryUrl;
    public String currentCategory;
    public int selectPosition;
    public boolean loading;
    public ArrayList<MelvodexForum> recommendForums;

    public TokenCallback(ForumActivity activity, ForumStatus forumStatus, ItemListener listener) {
        super(activity, forumStatus);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Removes the emptyState item from the shared items list; no notify call follows, so the
     * caller must refresh the rows.
     */
    public void removeEmptyState() {
        getItems().remove(emptyState);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 is a blog row; every other type is built by FeedListAdapter.
        if (viewType != 0) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.blog_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // Items that are not blog posts, such as emptyState, are bound by the base adapter.
        if (!(item instanceof BlogListItem)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        BlogListItem blog = (BlogListItem) item;
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.blog_item_title)).setText(blog.getBlogTitle());
        TextView author = row.findViewById(R.id.blog_item_author);
        author.setText(blog.getUserName());
        // The row click gets the position captured at bind time, the author and share listeners
        // get the post itself, and the category listener gets only the adapter.
        row.setOnClickListener(new BlogItemClickListener(this, position));
        author.setOnClickListener(new ForumProfileClickListener(this, blog));
        row.findViewById(R.id.blog_item_category).setOnClickListener(new BlogCategoryClickListener(this));
        row.findViewById(R.id.blog_item_share).setOnClickListener(new BlogShareClickListener(this, blog));
    }
}
