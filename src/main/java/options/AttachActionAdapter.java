/*
 * Backs a list of attachment actions with two parallel arrays, keys and label resources, and a
 * list of which array indexes are shown. setFreeOrBasic rebuilds that index list. getItem and
 * getView map a row position through it, so a row's key and label always come from the same index.
 */
package options;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodex.iap.R;

import java.util.ArrayList;

import app.forum.core.DensityUtils;

/**
 * The actions on an attached file, as a dialog's list: put it inline in the post or take it out,
 * preview it, delete it. getItem gives the action's key. Forums on the free or basic plan have no
 * inline attachments.
 */
public class AttachActionAdapter extends BaseAdapter {
    /**
     * ACTIONS and LABELS must keep the same order and length. The first two entries are the inline
     * actions that setFreeOrBasic drops.
     */
    static final String[] ACTIONS = {"action_insert_inline", "action_remove_inline", "action_preview", "action_delete"};
    static final int[] LABELS = {R.string.attach_insert_inline, R.string.attach_remove_inline, R.string.attach_preview, R.string.attach_delete};

    public final Context context;
    public final ArrayList<Integer> shown = new ArrayList<>();

    public AttachActionAdapter(Context context, String type) {
        this.context = context;
        // Every adapter starts with all four actions shown.
        setFreeOrBasic(false);
    }

    public void setFreeOrBasic(boolean freeOrBasic) {
        shown.clear();
        // Starting at 2 skips the two inline actions. Free or basic shows indexes 2 and 3
        // (preview, delete); otherwise all four, 0 to 3, are shown.
        for (int i = freeOrBasic ? 2 : 0; i < ACTIONS.length; i++) {
            shown.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return ACTIONS[shown.get(position)];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. The padding is 16 dp converted to
        // pixels for the screen density.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DensityUtils.dpToPx(context, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setText(LABELS[shown.get(position)]);
        return view;
    }
}
