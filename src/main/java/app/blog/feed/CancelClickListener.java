/*
 * A dialog click handler whose body is empty, so a tap runs no code of its own.
 */
package app.blog.feed;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
