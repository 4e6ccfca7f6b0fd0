/*
 * An ArrayAdapter of plain one-line rows. load clears it before adding the single localized share
 * entry, so calling it twice still leaves one row.
 */
package app.share;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.melvodex.iap.R;

/**
 * The options of a share dialog; "from" names the screen it is shown on.
 */
public final class ShareOptionsAdapter extends ArrayAdapter<String> {
    public final String from;

    public ShareOptionsAdapter(Activity activity, String from) {
        super(activity, android.R.layout.simple_list_item_1);
        this.from = from;
    }

    public void load() {
        clear();
        add(getContext().getString(R.string.share));
    }
}
