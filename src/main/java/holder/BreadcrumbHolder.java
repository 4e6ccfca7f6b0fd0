/*
 * Gathers what building the crumbs needs: the row's context, an inflater made from it, the
 * container the crumb views go into, and the handler that BreadcrumbClickListener later casts to
 * receive taps. The container is not filled here.
 */
package holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

import callback.PostActionHandler;

/**
 * The row above a thread showing the forums it is in, one crumb each.
 */
public final class BreadcrumbHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final LayoutInflater inflater;
    public final LinearLayout container;
    public final PostActionHandler clickHandler;

    public BreadcrumbHolder(View itemView, PostActionHandler clickHandler) {
        super(itemView);
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
        container = itemView.findViewById(R.id.breadcrumb_container);
        this.clickHandler = clickHandler;
    }
}
