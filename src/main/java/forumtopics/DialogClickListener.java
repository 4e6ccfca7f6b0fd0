/*
 * Routes a dialog button click. Mode 0 passes the clicked index to a ForumTopicsFragment, and any
 * other mode dismisses the dialog and opens the join screen from a ThreadFragment.
 */
package forumtopics;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import base.BaseFragment;
import app.thread.ThreadFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final BaseFragment target;
	public final int mode;

	public DialogClickListener(BaseFragment t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Mode decides the cast of target, so a mismatched fragment type throws
		// ClassCastException.
		switch (mode) {
			default:
				final var dt = (ThreadFragment) target;
				dialogInterface.dismiss();
				ObJoinActivity.launch(dt.activity, "data_from_purchase_activity", null);
			break;
			case 0:
				final var ot = (ForumTopicsFragment) target;
				ot.onOptionSelected(i);
				break;
		}
	}
}
