/*
 * Adapts a list of mixed objects to an expandable list. groupList holds either SearchResult
 * entries, whose items become the children, or string markers that select the loading or no-data
 * view. getGroupItemViewType picks the view type from each entry's class or value, and the create
 * and bind methods follow it. Taps on "view all" and on a member are reported through the two
 * listeners, which may be unset.
 */
package inbox;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;
import java.util.List;

import app.feed.CardActionListener;
import callbacks.NoOpSignInListener;
import search.SearchResult;

/**
 * The member picker's groups: one per forum (its name and "view all") with the users followed
 * there as children, or a single "full_loading" / "no_data" marker group.
 */
public final class SelectMemberAdapter extends AbstractExpandableItemAdapter<SelectMemberAdapter.Holder, SelectMemberAdapter.Holder> {
    /**
     * Group view types: a SearchResult, the "full_loading" marker, and anything else.
     */
    private static final int GROUP_TYPE = 0;
    private static final int LOADING_TYPE = 1;
    private static final int NO_DATA_TYPE = 2;

    public final Activity activity;
    public final ArrayList<Object> groupList = new ArrayList<>();
    public CardActionListener cardActionListener;
    public NoOpSignInListener memberClickListener;

    public SelectMemberAdapter(Activity activity) {
        this.activity = activity;
        setHasStableIds(true);
    }

    public Object getGroupItem(int group) {
        return groupList.get(group);
    }

    /**
     * Entries that are not SearchResult get a new empty list, so marker groups report 0 children.
     */
    private List<?> children(int group) {
        Object item = groupList.get(group);
        return item instanceof SearchResult ? ((SearchResult) item).getItems() : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildCount(int group) {
        return children(group).size();
    }

    @Override
    public long getGroupId(int group) {
        // A group's id is its index, so ids stay stable only while no group is inserted or moved
        // in front of it.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        // A child's id is its index within its group, so the first child of every group has id 0.
        return child;
    }

    @Override
    public int getGroupItemViewType(int group) {
        Object item = groupList.get(group);
        // Any entry that is neither a SearchResult nor equal to "full_loading" gets the no-data
        // view, "no_data" among them.
        return item instanceof SearchResult ? GROUP_TYPE : "full_loading".equals(item) ? LOADING_TYPE : NO_DATA_TYPE;
    }

    @Override
    public Holder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Loading and no-data groups get no click listener.
        if (viewType == LOADING_TYPE) {
            return new Holder(inflater.inflate(R.layout.small_loading, parent, false));
        }
        if (viewType == NO_DATA_TYPE) {
            View view = inflater.inflate(R.layout.no_data_view, parent, false);
            ((TextView) view.findViewById(R.id.message_text)).setText(com.melvodex.iap.R.string.tk_select_member_nodata_tip);
            return new Holder(view);
        }
        final Holder holder = new Holder(inflater.inflate(R.layout.select_member_group, parent, false));
        holder.itemView.findViewById(R.id.select_member_view_all).setOnClickListener(v -> {
            // The position is read at tap time. It is the row's position in the RecyclerView's
            // list, which also counts child rows, so it is not the group index.
            int position = holder.getAdapterPosition();
            if (memberClickListener != null && position != RecyclerView.NO_POSITION) {
                memberClickListener.onViewAllClicked(CardActionName.COMMON_VIEW_ALL, null, position);
            }
        });
        return holder;
    }

    @Override
    public Holder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(activity).inflate(R.layout.list_text_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Works as for groups: the listener must be set and the row must still be placed. It
            // receives a list position, not a group and child index.
            if (cardActionListener != null && position != RecyclerView.NO_POSITION) {
                cardActionListener.onCardAction(CardActionName.DiscussionCard_UserHeaderIconClickAction, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindGroupViewHolder(Holder holder, int group, int viewType) {
        // Only forum groups bind data; marker views stay as they were inflated. A null forum shows
        // an empty name.
        if (viewType == GROUP_TYPE) {
            SearchResult result = (SearchResult) groupList.get(group);
            ((TextView) holder.itemView.findViewById(R.id.select_member_forum_name)).setText(result.forum == null ? "" : result.forum.getName());
        }
    }

    @Override
    public void onBindChildViewHolder(Holder holder, int group, int child, int viewType) {
        Object item = children(group).get(child);
        ((TextView) holder.itemView).setText(item instanceof UserBean ? ((UserBean) item).getForumUserDisplayNameOrUserName() : "");
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(Holder holder, int group, int x, int y, boolean expand) {
        // Returning false means a tap on a group never toggles its expansion.
        return false;
    }

    /**
     * One holder type serves every group and child view.
     */
    public static final class Holder extends AbstractExpandableItemViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
