/*
 * Handles a click in a choice dialog, with the mode chosen at construction deciding which fragment
 * type target is and what data holds. Mode 0 maps the clicked index to an option key on a
 * ForumTopicsFragment to start a topic or a poll. Every other mode removes an EditText's views
 * from its parent on a ThreadFragment.
 */
package forumtopics;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

import dialog.DialogOptions;
import base.BaseFragment;
import login.ForumLoginHelper;
import app.thread.ThreadFragment;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

	public final Object data;
	public final BaseFragment target;
	public final int mode;

	public ChoiceDialogListener(BaseFragment t, Object dt, int m) {
		mode = m;
		target = t;
		data = dt;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Any mode other than 0 takes the default branch, even though it is written first. The
		// casts throw ClassCastException if target and data don't match the mode.
		switch (mode) {
			default:
				var dt = (ThreadFragment) target;
				View view = (EditText) data;
				((ViewGroup) view.getParent()).removeAllViews();
				ActionMode actionMode = dt.actionMode;
				if (actionMode != null) {
					actionMode.finish();
				}
			break;
			case 0:
				var ot = (ForumTopicsFragment) target;
				var obj = (DialogOptions) data;
				// The clicked position i indexes keys directly, so keys must follow the order of
				// the shown items. A key that matches neither case does nothing.
				String key = obj.keys.get(i);
				if (key.equals("new_topic")) {
					ot.startNewTopic();
				} else if (key.equals("new_poll")) {
					// creating a poll requires a logged-in user
					if (!ot.forumStatus.isLogin()) {
						new ForumLoginHelper(ot.forumActivity).login(ot.forumStatus, null);
					} else {
						CreatePollActivity.launch(ot.forumActivity, ot.forumStatus.getId(), 2);
					}
				}
				break;
		}
	}
}
