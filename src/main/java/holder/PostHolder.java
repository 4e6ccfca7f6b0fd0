/*
 * Binds one post to its row and builds the post's content view. bind fills in the author, time,
 * floor and state, then places the content layout. buildContent makes that layout once and stores
 * it on the PostData, so it outlives holder reuse. Link spans and preview lines report taps
 * through handler.onLinkClick, while the react line, the menu and a long press each call their own
 * handler method.
 */
package holder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.R;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import app.forum.core.BirthdayFormatter;
import app.forum.core.StringUtils;
import app.model.Attachment;
import callback.PostActionHandler;
import state.PostItemState;

/**
 * A post of a thread: author, time, floor, content with its link previews, its state and its
 * likes and thanks. Taps go to the handler.
 */
public final class PostHolder extends RecyclerView.ViewHolder {
    public final PostActionHandler handler;
    public final TextView author;
    public final TextView time;
    public final TextView floor;
    public final TextView state;
    public final FrameLayout content;
    public final TextView react;
    public final View menu;

    public PostHolder(View itemView, PostActionHandler handler) {
        super(itemView);
        this.handler = handler;
        author = itemView.findViewById(R.id.post_author);
        time = itemView.findViewById(R.id.post_time);
        floor = itemView.findViewById(R.id.post_floor);
        state = itemView.findViewById(R.id.post_state);
        content = itemView.findViewById(R.id.post_content);
        react = itemView.findViewById(R.id.post_react);
        menu = itemView.findViewById(R.id.post_menu);
    }

    /**
     * Called on every rebind. Each view it touches is set on every path (shown or hidden, with its
     * listener replaced), so nothing from the row's previous post remains.
     */
    public void bind(PostData post, int position, int index, Topic topic, ForumStatus forumStatus,
                     UserBean user, boolean selected, PostItemState itemState) {
        Context context = itemView.getContext();
        author.setText(user.getForumUserDisplayNameOrUserName());
        time.setText(BirthdayFormatter.formatTime(context, post.timestamp));
        floor.setText("#" + post.floor);
        // A deleted topic marks every one of its posts as deleted, and deleted takes precedence
        // over unapproved. GONE keeps an empty state line from taking up space.
        if (post.isDeleted || topic.isDeleted()) {
            state.setVisibility(View.VISIBLE);
            state.setText(com.melvodex.iap.R.string.post_deleted);
        } else if (!post.isApproved) {
            state.setVisibility(View.VISIBLE);
            state.setText(com.melvodex.iap.R.string.post_unapproved);
        } else {
            state.setVisibility(View.GONE);
        }
        // The content view is built once per post and kept on it; a dropped one is rebuilt.
        if (post.contentLayout == null) {
            post.contentLayout = buildContent(context, post);
        }
        // A view can have only one parent. The layout may still sit in the row that last showed
        // this post, and addView would throw IllegalStateException if it were not removed first.
        if (post.contentLayout.getParent() != null) {
            ((ViewGroup) post.contentLayout.getParent()).removeView(post.contentLayout);
        }
        // Clears the content another post left in this reused row.
        content.removeAllViews();
        content.addView(post.contentLayout);
        // A null user list counts as 0. For example, 2 likes and a null thank list give 2 + 0 = 2,
        // so the line is shown with counts 2 and 0.
        int likes = post.likeUsers == null ? 0 : post.likeUsers.size();
        int thanks = post.thankUsers == null ? 0 : post.thankUsers.size();
        if (likes + thanks > 0) {
            react.setVisibility(View.VISIBLE);
            react.setText(context.getString(com.melvodex.iap.R.string.post_react_count, likes, thanks));
        } else {
            react.setVisibility(View.GONE);
        }
        // These lambdas capture this post and are replaced on every bind, so a recycled row never
        // reports the post it showed before.
        react.setOnClickListener(v -> handler.onReactClick(post));
        menu.setOnClickListener(v -> handler.onPostMenu(post));
        itemView.setOnLongClickListener(v -> {
            handler.onPostLongClick(post);
            return true;
        });
        // An unselected row is reset to 0, which is fully transparent, so a reused row drops its
        // highlight.
        itemView.setBackgroundColor(selected ? 0x332196F3 : 0);
    }

    /** The post's text with its links handed to the handler, then one line per link preview. */
    private LinearLayout buildContent(Context context, PostData post) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        // Null content is parsed as an empty string.
        Spanned html = Html.fromHtml(post.content == null ? "" : post.content);
        SpannableStringBuilder body = new SpannableStringBuilder(html);
        // Each URLSpan is replaced by a ClickableSpan over the same range with the same flags.
        // Tapping a link therefore reaches handler.onLinkClick with its url instead of the span
        // opening the url itself. The loop runs over a copied array, so removing spans inside it
        // is allowed.
        for (URLSpan span : body.getSpans(0, body.length(), URLSpan.class)) {
            String url = span.getURL();
            body.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handler.onLinkClick(post, url);
                }
            }, body.getSpanStart(span), body.getSpanEnd(span), body.getSpanFlags(span));
            body.removeSpan(span);
        }
        text.setText(body);
        // Without LinkMovementMethod, taps on the clickable spans would not be delivered.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(text);
        // Previews from linkItems are added first, followed by those in linkPreviews in the map's
        // iteration order. Neither collection is checked for null.
        for (PostData.LinkItem item : post.linkItems) {
            addPreview(layout, post, item.preview);
        }
        for (Attachment preview : post.linkPreviews.values()) {
            addPreview(layout, post, preview);
        }
        return layout;
    }

    private void addPreview(LinearLayout layout, PostData post, Attachment preview) {
        // A preview with no title adds no line, so if no preview has a title, the post shows only
        // its text.
        if (preview == null || StringUtils.isEmpty(preview.title)) {
            return;
        }
        TextView line = new TextView(layout.getContext());
        // A title T with a domain D reads "T · D"; with an empty domain, the line shows just T.
        line.setText(StringUtils.isEmpty(preview.domain) ? preview.title : preview.title + " · " + preview.domain);
        // targetUrl is preferred, and url is the fallback when targetUrl is empty.
        String target = StringUtils.isEmpty(preview.targetUrl) ? preview.url : preview.targetUrl;
        line.setOnClickListener(v -> handler.onLinkClick(post, target));
        layout.addView(line);
    }
}
