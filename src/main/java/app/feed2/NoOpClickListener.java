/*
 * Dialog click listener with an empty body; clicks trigger nothing here.
 */
package app.feed2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
