/*
 * Builds a subforum's menu rows once at construction, keeping parallel lists of action keys and
 * resolved labels, and serves them to a ListView as single text lines. A tapped row's key is
 * available through getItem, and the row id is simply its position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import base.BaseActivity;

/**
 * The rows of a subforum's menu. actions holds each row's key at the row's index: "follow" or
 * "unfollow", "mardread" (mark read) and "Share".
 */
public final class SubforumMenuAdapter extends BaseAdapter {
    public final BaseActivity activity;
    public final ArrayList<String> actions = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();

    /** A link subforum can only be shared; marking read needs a signed-in user. */
    public SubforumMenuAdapter(BaseActivity activity, Sytaria sytaria, ForumStatus forumStatus) {
        this.activity = activity;
        // Example: a subscribed subforum with a signed-in user gives unfollow, mardread, Share; a
        // link subforum gives Share alone, so getCount is 1.
        if (!sytaria.isLinkSytaria()) {
            if (sytaria.isSubscribe()) {
                add("unfollow", R.string.subforum_unfollow);
            } else {
                add("follow", R.string.subforum_follow);
            }
            if (forumStatus.isLogin()) {
                add("mardread", R.string.subforum_mark_read);
            }
        }
        add("Share", R.string.subforum_share);
    }

    /**
     * Appending to both lists together keeps a key and its label at the same index, which getView
     * and getItem rely on.
     */
    private void add(String action, int label) {
        actions.add(action);
        // Labels are resolved here, so they stay in the language active when the menu was built.
        labels.add(activity.getString(label));
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; the root of simple_list_item_1 is a TextView, which makes the
        // cast hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(labels.get(position));
        return view;
    }
}
