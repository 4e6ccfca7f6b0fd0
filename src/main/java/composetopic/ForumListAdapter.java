/*
 * Shows a mixed list of Sytaria rows, plain text rows and a loading sentinel in a RecyclerView.
 * setData replaces the whole list and redraws it, and showLoading is setData with only the
 * sentinel. View type 1 is a spinner and 0 a padded TextView; binding chooses the text and the
 * click behaviour from the item's class.
 */
package composetopic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.DensityUtils;
import app.forum.core.StringUtils;
import rx.functions.Action1;

/**
 * A list of subforums to post in; a tap hands the subforum to the listener. Text rows show a
 * message, the loading row a spinner.
 */
public class ForumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any item equal to this string is drawn as the spinner.
     */
    public static final String LOADING = "loading";

    public final Activity activity;
    public final Action1 listener;
    private final ArrayList<Object> dataList = new ArrayList<>();

    public ForumListAdapter(Activity activity, Action1 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * This is the live list, not a copy: changes made through it are drawn only after a notify
     * call.
     */
    public ArrayList<Object> getDataList() {
        return dataList;
    }

    public void showLoading() {
        setData(java.util.Collections.singletonList(LOADING));
    }

    public void setData(List<?> items) {
        dataList.clear();
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return LOADING.equals(dataList.get(position)) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = new ProgressBar(activity);
        } else {
            view = new TextView(activity);
            int padding = DensityUtils.dpToPx(activity, 16);
            view.setPadding(padding, padding, padding, padding);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = dataList.get(position);
        // When a parent name is set, the label becomes "Parent / Name", for example "News /
        // Local"; otherwise it is just the name.
        if (item instanceof Sytaria) {
            Sytaria sytaria = (Sytaria) item;
            ((TextView) holder.itemView).setText(StringUtils.isEmpty(sytaria.getParentForumName()) ? sytaria.getName()
                    : sytaria.getParentForumName() + " / " + sytaria.getName());
            holder.itemView.setOnClickListener(v -> listener.call(sytaria));
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(String.valueOf(item));
            // Clears a listener that a recycled view may still hold from an earlier Sytaria row.
            // The spinner row is a ProgressBar, so it matches neither branch and keeps its created
            // state.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
