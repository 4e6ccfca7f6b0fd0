/*
 * Holds the views of the row shown in place of a list the user may not read, looked up once when
 * the holder is made.
 */
package cards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.view.TtfTypeTextView;
import com.socialknowledge.airforums.R;

/**
 * The row shown instead of a list the user may not read.
 */
public final class NoPermissionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView icon;
    public final TtfTypeTextView text;

    public NoPermissionViewHolder(View itemView) {
        super(itemView);
        // Kept so that binding code can load resources for the icon and text.
        context = itemView.getContext();
        icon = itemView.findViewById(R.id.no_permission_icon);
        text = itemView.findViewById(R.id.no_permission_text);
    }
}
