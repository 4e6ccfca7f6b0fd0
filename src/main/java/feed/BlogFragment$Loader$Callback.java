/*
 * Links a load callback to a BlogList through this$1.this$0, so code holding the callback can
 * reach the list's blogItems and adapter.
 */
package feed;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.ArrayList;

import app.feed3.AppContextHolder2;

/**
 * The blog list's load callback as BlogListResponseHandler reaches it: this$1 is its loader, whose
 * this$0 is the list (its items and adapter).
 */
public class BlogFragment$Loader$Callback implements AppContextHolder2.Callback {
    public Loader this$1;

    /** The callback of a load into list. */
    public BlogFragment$Loader$Callback(BlogList list) {
        // Each callback gets its own Loader, but callbacks built with the same list share that
        // list.
        this$1 = new Loader();
        this$1.this$0 = list;
    }

    public static class Loader {
        public BlogList this$0;
    }

    public static class BlogList {
        public final ArrayList<BlogListItem> blogItems = new ArrayList<>();
        public Adapter adapter;
    }

    public abstract static class Adapter extends RecyclerView.Adapter {
        /**
         * Stays false until set; nothing here changes it.
         */
        public boolean loaded;
    }
}
