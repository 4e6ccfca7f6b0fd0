/*
 * Dialog handler that scrolls the thread to the page given by the tapped item's index. The dialog
 * is dismissed only while the fragment's activity exists and is not finishing, but the scroll runs
 * either way.
 */
package app.thread;

import android.content.DialogInterface;

public final class TopicDialogClickListener implements DialogInterface.OnClickListener {
    public final ThreadFragment fragment;

    public TopicDialogClickListener(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final DialogInterface dialog, int which) {
        ThreadFragment fragment = this.fragment;

        if (dialog != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            dialog.dismiss();
        }

        int defaultValue = ThreadFragment.defaultValue;
        // which is passed straight through, so the third item scrolls to page index 2.
        fragment.scrollToPage(which);
    }
}
