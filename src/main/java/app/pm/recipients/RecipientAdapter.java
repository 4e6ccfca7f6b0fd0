/*
 * A RecyclerView adapter over forumList whose rows are plain text views showing each forum's name.
 * The click listener is attached once per holder and reads the holder's current position at tap
 * time, so a recycled row reports the forum it now shows. Callers fill forumList and set listener
 * directly.
 */
package app.pm.recipients;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * The user's forums to pick the one a message or topic goes to; a tap hands the forum to the
 * listener.
 */
public final class RecipientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<MelvodexForum> forumList = new ArrayList<>();
    public Action1<MelvodexForum> listener;

    public RecipientAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return forumList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of list_text_item must be a TextView, since onBindViewHolder casts itemView to
        // one.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_text_item, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION comes up while a row is removed or before the layout catches up with a
            // data change. Such taps are ignored, as are taps made before a listener is set.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.call(forumList.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(forumList.get(position).getName());
    }
}
