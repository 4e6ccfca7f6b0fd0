/*
 * Shows dialog action keys as localized labels in a simple list. The public constructor starts
 * with an empty list and records the channel's prompt as shown.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvodex.iap.R;

import java.util.ArrayList;

import tracking.ChannelTracker;

/**
 * The actions of a dialog list by key ("unsubscribe", "Hide"), shown by their labels; showing it
 * counts as showing the prompt of its notification channel.
 */
public final class ActionItemAdapter extends ArrayAdapter<String> {
    public final ArrayList<String> items;

    public ActionItemAdapter(Context context, String channel) {
        // The private constructor lets one new list serve both ArrayAdapter and items, so adding
        // to items and calling notifyDataSetChanged changes the rows.
        this(context, new ArrayList<>());
        new ChannelTracker(context, channel).markShown();
    }

    private ActionItemAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String item = getItem(position);
        // Keys match ignoring case, so "UNSUBSCRIBE" shows the unsubscribe string; any other key
        // is shown as it is.
        view.setText("unsubscribe".equalsIgnoreCase(item) ? getContext().getString(R.string.unsubscribe)
                : "Hide".equalsIgnoreCase(item) ? getContext().getString(R.string.hide) : item);
        return view;
    }
}
