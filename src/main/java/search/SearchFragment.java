/*
 * An ArrayAdapter that shows each given string as a plain one-line platform list row, in list
 * order, for a dialog's pick list.
 */
package search;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The names of a dialog's pick list (e.g. the subforums to post in).
 */
public class SearchFragment extends ArrayAdapter<String> {
    public SearchFragment(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
